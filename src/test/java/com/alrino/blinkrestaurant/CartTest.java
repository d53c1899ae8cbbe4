/*
 * Drives the cart screen opened from home's cart bar. The tests cover line totals and quantities,
 * delivery or pick-up and the chosen time against the branch timings, the delivery address, promo
 * codes, payment methods with card discounts, wallet and loyalty points, and placing or refusing
 * an order. reset() empties the static cart and card state in Global and fixes
 * MyApplication.calendar before each test. Helpers build a cart of two Zinger Burgers and a Mint
 * Margarita, open it, choose payment, press dialog buttons and place the order. Totals are checked
 * as formatted screen text, and placed orders are read back through Orders.order, numbered from
 * 5001.
 */
package com.alrino.blinkrestaurant;

import static com.alrino.blinkrestaurant.HomeTest.home;
import static com.alrino.blinkrestaurant.HomeTest.page;
import static com.alrino.blinkrestaurant.HomeTest.row;
import static com.alrino.blinkrestaurant.HomeTest.tap;
import static com.alrino.blinkrestaurant.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.activities.MainActivity;
import com.alrino.blinkrestaurant.api.AddressListFragment;
import com.alrino.blinkrestaurant.api.CartFragment;
import com.alrino.blinkrestaurant.api.DateTimeDialog;
import com.alrino.blinkrestaurant.utilities.Global;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import backend.Orders;

/** The cart as home's cart bar opens it, against the backend stand-in. */
public class CartTest extends AppTest {

    @Before
    public void startOver() {
        reset();
    }

    /**
     * Replaces the cart, favourites, menu and saved cards in Global with new empty collections,
     * because these statics persist between tests; the item type goes back to VENDOR.
     */
    static void reset() {
        Global.CART_ITEM = new LinkedHashMap<>();
        Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();
        Global.FAVOURITE_DISHES_MAP = new LinkedHashMap<>();
        Global.MENU_RESPONSE = new ArrayList<>();
        Global.CARD = null;
        Global.CARD_LIST = new ArrayList<>();
        Global.ITEM_TYPE = "VENDOR";
        // Friday, 6 June 2025, 12:30: the branch is open (11 AM to 3 PM and 6 PM to 11 PM, closed on Saturdays)
        clock(6, 12, 30);
    }

    static void clock(int day, int hour, int minute) {
        // Only the day of month, hour and minute vary between tests; the seconds are always
        // zeroed.
        MyApplication.calendar.set(2025, Calendar.JUNE, day, hour, minute, 0);
    }

    /** Home with two Zinger Burgers (450, taxed on 450) and a Mint Margarita (200, taxed on 200). */
    static MainActivity homeWithDishes() {
        MainActivity activity = HomeTest.openHome().get();
        // Each plus tap adds one, so the cart holds two burgers and one margarita: subtotal 2 ×
        // 450 + 200 = 1,100.
        tap(row(page(home(activity), 0), "Zinger Burger"), R.id.btn_plus);
        tap(row(page(home(activity), 0), "Zinger Burger"), R.id.btn_plus);
        tap(row(page(home(activity), 1), "Mint Margarita"), R.id.btn_plus);
        return activity;
    }

    /** Taps home's cart bar; the cart has its wallet and loyalty figures, and its address when one is near. */
    static CartFragment openCart(MainActivity activity) {
        // Tapping the bar puts the cart into frameLayout, where it is read straight back from the
        // fragment manager.
        tap(activity.findViewById(R.id.layout_cart), R.id.layout_cart);
        CartFragment cart = (CartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The wallet figure, the loyalty figure and the address lookup arrive separately; waiting
        // for all three means later assertions see a settled cart.
        waitFor(() -> cart.loyaltyText.getVisibility() == View.VISIBLE && cart.walletText.getVisibility() == View.VISIBLE
                && cart.addressLoader.getVisibility() == View.GONE);
        return cart;
    }

    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // Gives an empty string when the latest dialog is closed or has no message view, such as a
        // list dialog, so callers can poll on it.
        return dialog.isShowing() && message != null ? message.getText().toString() : "";
    }

    /**
     * The latest dialog must be an AlertDialog, or the cast fails.
     */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The click's effects are posted to the main looper, so it is idled at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the labelled row of the payment methods dialog. */
    static void pay(CartFragment cart, String label) {
        // a saved card is listed once the cart has loaded the cards
        if (label.contains("*")) waitFor(() -> !Global.CARD_LIST.isEmpty());
        tap(cart.getView(), R.id.layout_payment);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView methods = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Every row whose label matches is clicked. With no match nothing is chosen, and the
        // earlier method stays.
        for (int i = 0; i < methods.getCount(); i++)
            if (label.equals(methods.getAdapter().getItem(i))) methods.performItemClick(null, i, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the switch and lets it finish its move. */
    static void flip(SwitchButton button) {
        button.toggle();
        // Totals are read right after this, so the switch's change must already have reached the
        // cart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Places the order as it stands and says yes to the confirmation. */
    static void placeOrder(CartFragment cart) {
        tap(cart.getView(), R.id.layout_place_order);
        // The exact confirmation text is asserted, so any refusal message here fails the helper.
        assertEquals("Are you sure you want to place this order", message());
        press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void linesTotalsQuantityRemoveAndClear() {
        MainActivity activity = homeWithDishes();
        CartFragment cart = openCart(activity);
        View view = cart.getView();
        // the saved address next to the area's location is taken (DeliveryAddressTask)
        assertEquals("House 12, Street 4, Clifton, Karachi", cart.addressText.getText().toString());
        // Tax is 13 % of 1,100 = 143. With 100 delivery the grand total is 1,100 + 143 + 100 =
        // 1,343.
        assertEquals("1,100.00", text(view, R.id.text_sub_total));
        assertEquals("Tax (13%)", text(view, R.id.text_tax_percent));
        assertEquals("143.00", text(view, R.id.text_tax));
        assertEquals("100.00", text(view, R.id.text_delivery_charge));
        assertEquals("1,343.00", text(view, R.id.text_grand_total));
        RecyclerView lines = view.findViewById(R.id.recyclerView);
        waitFor(() -> lines.getChildCount() == 2);
        assertEquals("Zinger Burger", text(lines.getChildAt(0), R.id.text_item_name));
        // The burger line shows quantity times price, 2 × 450.
        assertEquals("900.00", text(lines.getChildAt(0), R.id.text_total_price));

        tap(lines.getChildAt(0), R.id.btn_plus);
        // Quantities are keyed by item id and then by variant; the burger is now at 3.
        assertEquals(3, (int) Global.CART_ITEM_QUANTITY.get("1001").get("Simple"));
        assertEquals("1,350.00", text(lines.getChildAt(0), R.id.text_total_price));
        // Subtotal 1,350 + 200 = 1,550, tax 201.50, plus 100 delivery gives 1,851.50.
        assertEquals("1,851.50", text(view, R.id.text_grand_total));
        tap(lines.getChildAt(1), R.id.btn_minus);
        // The margarita had quantity 1, so minus removes its line instead of showing 0.
        waitFor(() -> lines.getChildCount() == 1);
        assertFalse(Global.CART_ITEM.containsKey("1004"));
        assertEquals("1,350.00", text(view, R.id.text_sub_total));
        // Home's cart bar shows the three burgers left.
        waitFor(() -> "3".equals(text(activity.findViewById(R.id.layout_cart), R.id.text_quantity)));

        tap(view, R.id.btn_delete);
        press(AlertDialog.BUTTON_POSITIVE);
        // Clearing the cart pops it, leaving only home's entry on the back stack.
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
        assertTrue(Global.CART_ITEM_QUANTITY.isEmpty());
        waitFor(() -> activity.findViewById(R.id.layout_cart).getVisibility() == View.GONE);
        assertEquals("0", text(row(page(home(activity), 0), "Zinger Burger"), R.id.text_count));
    }

    @Test
    public void lastLineRemovedWithMinusHidesHomesCartBar() {
        MainActivity activity = HomeTest.openHome().get();
        // Cola alone, as a single line at quantity 1.
        tap(row(page(home(activity), 1), "Cola"), R.id.btn_plus);
        CartFragment cart = openCart(activity);
        RecyclerView lines = cart.getView().findViewById(R.id.recyclerView);
        waitFor(() -> lines.getChildCount() == 1);
        tap(lines.getChildAt(0), R.id.btn_minus);
        // Removing the only line closes the cart the same way clearing does.
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_cart).getVisibility());
    }

    /** Picks a time on the delivery-time picker and presses OK. */
    static void pick(CartFragment cart, int day, int hour, int minute) {
        tap(cart.getView(), R.id.layout_delivery_time);
        // The picker is found by its tag in the cart's fragment manager. Its date and time widgets
        // are set directly, then OK submits them.
        DateTimeDialog picker = (DateTimeDialog) cart.getFragmentManager().findFragmentByTag("tagSlideDateTimeDialogFragment");
        ((DatePicker) picker.getView().findViewById(R.id.date_picker)).updateDate(2025, Calendar.JUNE, day);
        ((TimePicker) picker.getView().findViewById(R.id.time_picker)).setHour(hour);
        ((TimePicker) picker.getView().findViewById(R.id.time_picker)).setMinute(minute);
        tap(picker.getView(), R.id.btn_ok);
    }

    @Test
    public void deliveryOrPickUpAndTheTimeWithinTheBranchTimings() {
        CartFragment cart = openCart(homeWithDishes());
        View view = cart.getView();
        // The note lists both open slots from the branch timings.
        assertEquals("Note your order will be delivered between 11:00 AM to 03:00 PM & 06:00 PM to 11:00 PM", text(view, R.id.text_timing_note));
        tap(view, R.id.layout_pickup);
        assertEquals("PICK UP TIME", text(view, R.id.text_delivery_heading));
        assertEquals("This is a take away order", cart.addressText.getText().toString());
        // Pick-up drops the 100 delivery charge, 1,343 − 100 = 1,243; switching back to delivery
        // restores it.
        assertEquals("1,243.00", text(view, R.id.text_grand_total));
        tap(view, R.id.layout_delivery);
        assertEquals("DELIVERY TIME", text(view, R.id.text_delivery_heading));
        assertEquals("1,343.00", text(view, R.id.text_grand_total));

        // 16:00 falls in the gap between the two slots.
        pick(cart, 6, 16, 0);
        assertEquals("Sorry restaurant does not operate at this time please select timing between 11:00 AM to 03:00 PM or 06:00 PM to 11:00 PM", message());
        // The day after the clock's day is the closed weekday.
        pick(cart, 7, 12, 0);
        assertEquals("Sorry the restaurant is closed on the selected date please select another day", message());
        // An evening time inside the second slot is kept and shown with its day and 24-hour time.
        pick(cart, 6, 19, 30);
        assertEquals("Friday, June 06, 2025 at 19:30", cart.deliveryTimeText.getText().toString());
        // With the clock at 12:30, a time inside the slot that is open now is shown as ASAP.
        pick(cart, 6, 13, 0);
        assertEquals("ASAP", cart.deliveryTimeText.getText().toString());
    }

    @Test
    public void addressChosenFromTheListWhenNoneIsNear() {
        MainActivity activity = homeWithDishes();
        // the device is elsewhere in Clifton, far from the saved addresses
        Global.LATITUDE = 24.83;
        Global.LONGITUDE = 67.05;
        CartFragment cart = openCart(activity);
        // No saved address is near the device, so the address stays empty and the select button
        // appears.
        assertEquals("", cart.addressText.getText().toString());
        assertEquals(View.VISIBLE, cart.selectAddressButton.getVisibility());
        tap(cart.getView(), R.id.btn_select_address);
        AddressListFragment list = (AddressListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The list opened from the cart is in select mode, so tapping a row picks that address.
        assertTrue(list.selectMode);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // Rows get their click listeners only when bound, so the wait covers both the row count
        // and the listener.
        waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(1).findViewById(R.id.parent_layout).hasOnClickListeners());
        tap(rows.getChildAt(1), R.id.parent_layout);
        assertEquals(cart, activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        // Gulshan's delivery charge is 150: 1,100 + 143 + 150 = 1,393.
        assertEquals("Flat 7, Main Boulevard, Gulshan, Karachi", cart.addressText.getText().toString());
        assertEquals("150.00", text(cart.getView(), R.id.text_delivery_charge));
        assertEquals("1,393.00", text(cart.getView(), R.id.text_grand_total));
    }

    /**
     * Sets the code and taps apply, then waits until the loading progress is closed and either a
     * promo response or a message dialog is present.
     */
    static void promo(CartFragment cart, String code) {
        cart.promoEdit.setText(code);
        tap(cart.getView(), R.id.btn_apply_promo);
        // the code's answer: applied, or a message (another answer may close the progress first)
        waitFor(() -> !cart.loadingHud.isShowing() && (cart.promoResponse != null || !message().isEmpty()));
    }

    @Test
    public void promoCodeCheckedAppliedAndUsedOnce() {
        MainActivity activity = homeWithDishes();
        CartFragment cart = openCart(activity);
        View view = cart.getView();
        promo(cart, "NOPE");
        // An unknown code and a code for another restaurant give different messages.
        assertEquals("This promo code is not valid", message());
        promo(cart, "ELSEWHERE");
        assertEquals("Promo not applicable on this restaurant", message());
        // FLAT100 takes Rs. 100 off from Rs. 999.50 up, as cash back
        promo(cart, "FLAT100");
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_cash_back).getVisibility());
        // FLAT100 shows as cash back, and the grand total becomes 1,343 − 100 = 1,243.
        assertEquals("1,243.00", text(view, R.id.text_grand_total));
        RecyclerView lines = view.findViewById(R.id.recyclerView);
        tap(lines.getChildAt(0), R.id.btn_minus);
        // One burger fewer puts the subtotal at 650, below 999.50, so the promo is dropped.
        assertNull(cart.promoResponse);
        // 650 + 84.50 tax + 100 delivery = 834.50.
        assertEquals("834.50", text(view, R.id.text_grand_total));
        promo(cart, "flat100");
        // The lowercase code is still recognised and is refused only on the minimum amount.
        assertEquals("Minimum order amount to use this promo is Rs. 999.5", message());

        promo(cart, "SAVE10");
        // 10 % of the 650 subtotal is 65.
        assertEquals("65.00", text(view, R.id.text_discount));
        pay(cart, "Cash on delivery");
        placeOrder(cart);
        waitFor(() -> message().startsWith("Your order has been received"));
        JsonObject order = Orders.order(backend, "5001");
        assertEquals("SAVE10", order.get("promoCode").getAsString());
        assertEquals("65.00", order.get("promoDiscount").getAsString());
        // Accepting the success dialog returns to home with an empty cart, ready for the second
        // order.
        press(AlertDialog.BUTTON_POSITIVE);

        // the code was used once: a second order cannot use it
        tap(row(page(home(activity), 0), "Zinger Burger"), R.id.btn_plus);
        tap(row(page(home(activity), 0), "Zinger Burger"), R.id.btn_plus);
        cart = openCart(activity);
        promo(cart, "SAVE10");
        pay(cart, "Cash on delivery");
        placeOrder(cart);
        // The reuse is refused with a toast when the order is placed, so the promo response is
        // dropped and no order 5002 is stored.
        waitFor(() -> "Code already used".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(cart.promoResponse);
        assertNull(Orders.order(backend, "5002"));
    }

    @Test
    public void paymentMethodsAndCardDiscounts() {
        CartFragment cart = openCart(homeWithDishes());
        View view = cart.getView();
        waitFor(() -> !Global.CARD_LIST.isEmpty());
        tap(view, R.id.layout_payment);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView methods = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Four methods are listed, with the saved card second and the new-card row third.
        assertEquals(4, methods.getCount());
        assertEquals("411111******1111", methods.getAdapter().getItem(1));
        assertEquals("Credit/Debit Card", methods.getAdapter().getItem(2));
        // The list is closed so that pay can open it again.
        ShadowDialog.getLatestDialog().dismiss();
        pay(cart, "Cash on delivery");
        assertEquals("Cash on delivery", text(view, R.id.text_payment));

        // the saved VISA card's BIN 411111 has 10 % off, at most Rs. 100
        pay(cart, "411111******1111");
        waitFor(() -> view.findViewById(R.id.layout_card_discount).getVisibility() == View.VISIBLE);
        // 10 % of 1,100 is 110, capped at 100; the total is 1,343 − 100 = 1,243.
        assertEquals("100.00", text(view, R.id.text_card_discount));
        assertEquals("Visa Platinum Offer applied", ShadowToast.getTextOfLatestToast());
        assertEquals("1,243.00", text(view, R.id.text_grand_total));

        // a new card is asked for its first 6 digits before the order
        pay(cart, "Credit/Debit Card");
        // A new card has no discount until its BIN is known, so the total returns to 1,343.
        assertEquals("1,343.00", text(view, R.id.text_grand_total));
        waitFor(() -> cart.cardDiscounts.size() == 1);
        tap(view, R.id.layout_place_order);
        Dialog binDialog = ShadowDialog.getLatestDialog();
        AccountTest.type(binDialog.getWindow().getDecorView(), R.id.text_number, "411111");
        tap(binDialog.getWindow().getDecorView(), R.id.btn_submit);
        waitFor(() -> view.findViewById(R.id.layout_card_discount).getVisibility() == View.VISIBLE);
        // The BIN typed into the dialog is kept on the cart and brings the same 100 off.
        assertEquals("411111", cart.cardBin);
        assertEquals("1,243.00", text(view, R.id.text_grand_total));
    }

    @Test
    public void walletAndLoyaltyPoints() {
        MainActivity activity = homeWithDishes();
        CartFragment cart = openCart(activity);
        View view = cart.getView();
        assertEquals("250.00 Points", cart.walletText.getText().toString());
        assertEquals("Rs. 35.50", cart.loyaltyText.getText().toString());
        // loyalty first, then the wallet
        flip(cart.loyaltySwitch);
        // Loyalty takes off 35.50: 1,343 − 35.50 = 1,307.50.
        assertEquals("1,307.50", text(view, R.id.text_grand_total));
        flip(cart.walletSwitch);
        // The wallet's 250 then gives 1,307.50 − 250 = 1,057.50.
        assertEquals("1,057.50", text(view, R.id.text_grand_total));
        pay(cart, "Cash on delivery");
        placeOrder(cart);
        waitFor(() -> message().startsWith("Your order has been received"));
        JsonObject order = Orders.order(backend, "5001");
        // The stored total is after both deductions, and loyalty_amount holds the loyalty part.
        assertEquals("1057.50", order.get("totalprice").getAsString());
        assertEquals("35.50", order.get("loyalty_amount").getAsString());
        press(AlertDialog.BUTTON_POSITIVE);

        // Bilal has 10 points: below the 15 needed to use them
        storeLogin("seed-token-2");
        // With the second seeded user's token stored, the next cart loads that user's wallet and
        // loyalty figures.
        tap(row(page(home(activity), 1), "Cola"), R.id.btn_plus);
        CartFragment bilals = openCart(activity);
        assertEquals("0.00 Points", bilals.walletText.getText().toString());
        // With nothing in the wallet, its switch is disabled.
        assertFalse(bilals.walletSwitch.isEnabled());
        flip(bilals.loyaltySwitch);
        assertEquals("You need minimum SAR 15 in loyalty points to redeem them", message());
        press(AlertDialog.BUTTON_POSITIVE);
        // Refusing the redemption turns the loyalty switch back off.
        assertFalse(bilals.loyaltySwitch.isChecked());
    }

    @Test
    public void cashOrderPlacedThenHomeWithTheCartEmpty() {
        MainActivity activity = homeWithDishes();
        CartFragment cart = openCart(activity);
        pay(cart, "Cash on delivery");
        placeOrder(cart);
        waitFor(() -> message().startsWith("Your order has been received"));
        JsonObject order = Orders.order(backend, "5001");
        // A cash order at the full 1,343 with no deductions, two detail lines for burger and
        // margarita, and a first log entry with status 0.
        assertEquals("1343.00", order.get("totalprice").getAsString());
        assertEquals("COD", order.get("paymentType").getAsString());
        assertEquals(2, order.getAsJsonArray("orderDetails").size());
        assertEquals("0", order.getAsJsonArray("orderlogs").get(0).getAsJsonObject().get("orderStatus").getAsString());
        press(AlertDialog.BUTTON_POSITIVE);
        FragmentManager manager = activity.getSupportFragmentManager();
        // After the success dialog the cart pops back to home and the cart state is emptied.
        waitFor(() -> manager.getBackStackEntryCount() == 1);
        assertTrue(Global.CART_ITEM_QUANTITY.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_cart).getVisibility());
        assertEquals("0", text(row(page(home(activity), 0), "Zinger Burger"), R.id.text_count));
    }

    @Test
    public void orderRefusedWhenClosedOutsideTheTimingsWithoutAddressOrBelowTheMinimum() {
        MainActivity activity = HomeTest.openHome().get();
        // Cola alone, with the device far from every saved address, so each refusal can be
        // triggered in turn.
        tap(row(page(home(activity), 1), "Cola"), R.id.btn_plus);
        Global.LATITUDE = 24.83;
        Global.LONGITUDE = 67.05;
        // On the closed day the first check refuses the order.
        clock(7, 12, 30);
        CartFragment cart = openCart(activity);
        pay(cart, "Cash on delivery");
        tap(cart.getView(), R.id.layout_place_order);
        assertEquals("Sorry this restaurant is closed today", message());
        // On an open day at 16:00, between the slots, the timings check refuses it.
        clock(6, 16, 0);
        tap(cart.getView(), R.id.layout_place_order);
        assertEquals("Sorry this restaurant accepts online orders between 11:00 AM to 03:00 PM & 06:00 PM to 11:00 PM only.", message());
        // Back inside a slot, the next check is the address.
        clock(6, 12, 30);
        // no address yet: the list opens to choose one
        tap(cart.getView(), R.id.layout_place_order);
        AddressListFragment list = (AddressListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // The first row is picked once its click listener is bound.
        waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(0).findViewById(R.id.parent_layout).hasOnClickListeners());
        tap(rows.getChildAt(0), R.id.parent_layout);
        // Clifton's minimum order is Rs. 500
        tap(cart.getView(), R.id.layout_place_order);
        // A lone Cola is below the 500 minimum, the last check, so no order is stored.
        assertEquals("Minimum order amount is 500. Please add more items to continue to checkout", message());
        assertNull(Orders.order(backend, "5001"));
    }
}
