/*
 * Tests of the orders screens reached from the profile. Cash orders are listed newest first, and
 * an order's detail shows its totals, status and lines. The call button asks for CALL_PHONE before
 * calling the branch, a declined card order shows Declined, and an unknown order id shows the
 * service error and goes back. cashOrder places whatever is in the cart through CartTest's helpers
 * and waits until only home is left, so it can be called again for a second order. openById opens
 * a detail by id, as the list would, under a back stack entry named OrderListFragment.
 */
package com.alrino.blinkrestaurant;

import static com.alrino.blinkrestaurant.HomeTest.home;
import static com.alrino.blinkrestaurant.HomeTest.page;
import static com.alrino.blinkrestaurant.HomeTest.row;
import static com.alrino.blinkrestaurant.HomeTest.tap;
import static com.alrino.blinkrestaurant.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.activities.MainActivity;
import com.alrino.blinkrestaurant.api.CartFragment;
import com.alrino.blinkrestaurant.api.OrderDetailFragment;
import com.alrino.blinkrestaurant.api.OrderListFragment;
import com.alrino.blinkrestaurant.utilities.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Orders;

/** My orders from the profile's orders row, an order's detail and status, calling the branch. */
public class OrderTest extends AppTest {

    /**
     * Runs CartTest's own reset on a throwaway instance, so both classes start from the same
     * state.
     */
    @Before
    public void startOver() {
        // the cart's fresh start, on a Friday at 12:30 when the branch is open
        new CartTest().startOver();
    }

    static void cashOrder(MainActivity activity) {
        CartFragment cart = CartTest.openCart(activity);
        CartTest.pay(cart, "Cash on delivery");
        CartTest.placeOrder(cart);
        // Waits for the confirmation dialog's text, then presses its positive button to close it.
        waitFor(() -> CartTest.message().startsWith("Your order has been received"));
        CartTest.press(AlertDialog.BUTTON_POSITIVE);
        // Only home's entry is left once the order screens close, so the next order starts from
        // home.
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
    }

    static OrderDetailFragment openById(MainActivity activity, String orderId) {
        OrderDetailFragment detail = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString("ORDER_ID", orderId);
        detail.setArguments(args);
        // The transaction commits asynchronously, so callers wait for the order to load before
        // reading the view.
        activity.getSupportFragmentManager().beginTransaction().addToBackStack("OrderListFragment").replace(R.id.frameLayout, detail).commit();
        return detail;
    }

    @Test
    public void ordersNewestFirstThenTheDetailWithItsStatusAndTheCallButton() {
        MainActivity activity = CartTest.homeWithDishes();
        cashOrder(activity);
        // These two burgers make up the second order, 5002.
        tap(row(page(home(activity), 0), "Zinger Burger"), R.id.btn_plus);
        tap(row(page(home(activity), 0), "Zinger Burger"), R.id.btn_plus);
        cashOrder(activity);

        tap(ProfileTest.openProfile(activity).getView(), R.id.layout_order);
        OrderListFragment list = (OrderListFragment) ProfileTest.top(activity);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 2);
        // The newest order, 5002, is listed first.
        assertEquals("5002", text(rows.getChildAt(0), R.id.text_order_num));
        // Two burgers at 450.00 each are 900.00. Tax of 13% adds 117.00 and delivery adds 100.00,
        // giving 1,117.00.
        assertEquals("Rs. 1,117.00", text(rows.getChildAt(0), R.id.text_grand_total));
        assertEquals("5001", text(rows.getChildAt(1), R.id.text_order_num));
        assertEquals("Order placed", text(rows.getChildAt(1), R.id.text_status));

        // This opens the older order, 5001.
        rows.getChildAt(1).performClick();
        waitFor(() -> ProfileTest.top(activity) instanceof OrderDetailFragment);
        View detail = ProfileTest.top(activity).getView();
        assertEquals("5001", text(detail, R.id.text_order_num));
        assertEquals("1,100.00", text(detail, R.id.text_sub_total));
        assertEquals("Tax (13%)", text(detail, R.id.text_tax_percent));
        assertEquals("143.00", text(detail, R.id.text_tax));
        assertEquals("100.00", text(detail, R.id.text_delivery_charge));
        // 1,100.00 plus 143.00 tax, which is 13% of the subtotal alone, plus 100.00 delivery makes
        // 1,343.00.
        assertEquals("Rs. 1,343.00", text(detail, R.id.text_grand_total));
        assertEquals("Cash on delivery", text(detail, R.id.text_payment_method));
        assertEquals("Your order has been sent to Clifton branch. You will get a confirmation once your order is accepted",
                text(detail, R.id.text_status));
        RecyclerView lines = detail.findViewById(R.id.recyclerView);
        assertEquals(2, lines.getChildCount());
        assertEquals("2 x", text(lines.getChildAt(0), R.id.text_quantity));
        assertEquals("Zinger Burger", text(lines.getChildAt(0), R.id.text_item_name));
        assertEquals("900.00", text(lines.getChildAt(0), R.id.text_total_price));

        // the call button asks for CALL_PHONE first; granted, it calls the branch
        ShadowActivity shadow = shadowOf(activity);
        // Without the permission, the tap only requests it.
        tap(detail, R.id.layout_call);
        assertEquals(Manifest.permission.CALL_PHONE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // the system's permission screen opens, and no call
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        // The permission screen was the only activity started, so no call was placed.
        assertNull(shadow.getNextStartedActivity());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(detail, R.id.layout_call);
        // Once the permission is granted, the same tap starts ACTION_CALL with the branch's number
        // as a tel: URI.
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+922135871234", call.getDataString());

        // by its id, as the order's number
        OrderDetailFragment byId = openById(activity, "5002");
        // order is set once the detail has loaded it from the backend by its id.
        waitFor(() -> byId.order != null);
        assertEquals("Rs. 1,117.00", text(byId.getView(), R.id.text_grand_total));
    }

    @Test
    public void declinedCardOrderRowShowsDeclined() {
        MainActivity activity = CartTest.homeWithDishes();
        CartFragment cart = CartTest.openCart(activity);
        CartTest.pay(cart, "411111******1111");
        // The card's grand total must be on screen before the order is placed.
        waitFor(() -> "1,243.00".equals(text(cart.getView(), R.id.text_grand_total)));
        CartTest.placeOrder(cart);
        CardPaymentTest.confirmOnIssuerPage(activity);
        // Waits until the backend's latest status log for order 5001 holds the status the decline
        // leaves.
        waitFor(() -> "4".equals(CardPaymentTest.lastLog(Orders.order(backend, "5001")).get("orderStatus").getAsString()));
        // Pops everything above the HomeScreen entry; flags of 0 keep that entry itself.
        activity.getSupportFragmentManager().popBackStackImmediate("HomeScreen", 0);

        tap(ProfileTest.openProfile(activity).getView(), R.id.layout_order);
        RecyclerView rows = ProfileTest.top(activity).getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 1);
        // The list shows the order's status from the backend as Declined.
        assertEquals("Declined", text(rows.getChildAt(0), R.id.text_status));
    }

    @Test
    public void unknownOrderIdShowsTheServiceErrorAndGoesBack() {
        MainActivity activity = HomeTest.openHome().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        openById(activity, "9999");
        // Loading order 9999 fails, so the detail shows the service error toast and closes itself.
        waitFor(() -> Constant.SERVICE_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> manager.getBackStackEntryCount() == 1);
        // Home's own back stack entry is named HomeScreen.
        assertEquals("HomeScreen", HomeTest.topEntry(manager));
    }
}
