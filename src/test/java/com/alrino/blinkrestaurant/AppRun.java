/*
 * Runs the whole app in a single Robolectric test and prints the visible texts of each screen. The
 * path goes from splash through sign-in, area choice, home, a cash order, a card order, the
 * profile, the order list and the saved cards. Each step idles the main looper or uses waitFor
 * until the asynchronous reply shows in the views, then prints with show or showDialog. CartTest,
 * HomeTest and CardPaymentTest do much of the tapping, so a change to those helpers changes this
 * run. The test makes no assertions of its own.
 */
package com.alrino.blinkrestaurant;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.activities.InitialActivity;
import com.alrino.blinkrestaurant.activities.LoginActivity;
import com.alrino.blinkrestaurant.activities.MainActivity;
import com.alrino.blinkrestaurant.activities.SplashActivity;
import com.alrino.blinkrestaurant.api.ApiClient;
import com.alrino.blinkrestaurant.api.CardListFragment;
import com.alrino.blinkrestaurant.api.CartFragment;
import com.alrino.blinkrestaurant.api.HomeFragment;
import com.alrino.blinkrestaurant.api.LocationSelectFragment;
import com.alrino.blinkrestaurant.api.OrderDetailFragment;
import com.alrino.blinkrestaurant.utilities.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The README's start command: the backend stand-in on loopback, then the app from SplashActivity,
 * printing what each screen shows. Run with: mvn test -Dtest=AppRun
 */
public class AppRun extends AppTest {

    /** Prints the texts of the activity's top screen. */
    static void show(Activity activity) {
        StringBuilder text = new StringBuilder();
        // The cast assumes every activity passed in is a FragmentActivity; any other activity type
        // would throw ClassCastException.
        Fragment top = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // With a fragment in frameLayout, only that fragment's view is walked, so the current
        // screen prints; otherwise the whole window prints.
        collect(top != null ? top.getView() : activity.getWindow().getDecorView(), text);
        System.out.println("== " + activity.getClass().getSimpleName() + (top != null ? " / " + top.getClass().getSimpleName() : "") + ":" + text);
    }

    static void collect(View view, StringBuilder text) {
        // Invisible and gone views are skipped along with their whole subtree, so only what is on
        // screen prints.
        if (view.getVisibility() != View.VISIBLE) return;
        // A Spinner prints only its selected item, marked with v. Its children are not walked, so
        // that item is not printed twice.
        if (view instanceof Spinner) {
            text.append(" [").append(((Spinner) view).getSelectedItem()).append(" v]");
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and typed input print; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(" [").append(((TextView) view).getText()).append("]");
        // Walks depth-first in child order, so texts print in layout order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Robolectric records started activities without launching them, so each screen is built
        // here from the recorded intent.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work posted during setup before printing, so the output shows its results.
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        return activity;
    }

    /** The texts of the dialog on top, if one shows. */
    static void showDialog() {
        // Only the latest dialog is checked, so an earlier dialog still showing beneath it is not
        // printed.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return;
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        System.out.println("== dialog:" + text);
    }

    @Test
    public void run() {
        // Friday, 6 June 2025, 12:30: the branch is open.
        CartTest.clock(6, 12, 30);
        // Prints the base URL the app's client uses, showing where its requests go.
        System.out.println("backend stand-in at " + ApiClient.baseUrl);
        // The controller is kept so the splash can be paused and resumed later.
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        show(splash);
        // Advances the clock by one second, so the splash's delayed start of the next screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Sign in with the seeded user.
        LoginActivity login = open(LoginActivity.class, shadowOf(splash).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.text_username)).setText("ali@example.com");
        ((EditText) login.findViewById(R.id.text_password)).setText("secret1");
        // Without a stored area, sign-in finishes the login activity, and that is the signal
        // waited for.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        System.out.println("== signed in as " + Global.USERNAME);

        // The device allows location and stands in Clifton.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // Permissions and a last-known GPS fix are in place before the splash resumes, so the area
        // screen can use the device's position.
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.8210);
        here.setLongitude(67.0310);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // Back on the splash, the area screen opens with the device's area chosen.
        splashController.pause().resume();
        // Resuming the splash makes it start its next screen, which this time is the area screen,
        // started for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Taken from the for-result queue, because the splash waits for the area screen's result.
        Intent areaIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        InitialActivity area = Robolectric.buildActivity(InitialActivity.class, areaIntent).setup().get();
        LocationSelectFragment fragment = (LocationSelectFragment) area.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The area is chosen asynchronously from the location, so the test waits until
        // selectedArea is set.
        waitFor(() -> fragment.selectedArea != null);
        show(area);
        area.findViewById(R.id.btn_select).performClick();
        System.out.println("== area stored: " + fragment.selectedCity + " / " + fragment.selectedArea);

        // The area screen's result opens home.
        shadowOf(splash).receiveResult(areaIntent, shadowOf(area).getResultCode(), null);
        // After the area screen's own result code is handed back, the splash starts home for a
        // result, and the test opens it from that intent.
        MainActivity main = open(MainActivity.class, shadowOf(splash).getNextStartedActivityForResult().intent);

        // Home loads the branch and its menu; dishes go into the cart.
        HomeFragment home = HomeTest.home(main);
        // The pager gets its adapter only after the branch and menu arrive, so an adapter marks
        // the menu as loaded.
        waitFor(() -> home.pager.getAdapter() != null);
        HomeTest.tap(HomeTest.row(HomeTest.page(home, 0), "Zinger Burger"), R.id.btn_plus);
        // Two taps on the same row give a quantity of two; the third tap adds a dish from the
        // second page.
        HomeTest.tap(HomeTest.row(HomeTest.page(home, 0), "Zinger Burger"), R.id.btn_plus);
        HomeTest.tap(HomeTest.row(HomeTest.page(home, 1), "Mint Margarita"), R.id.btn_plus);
        show(main);

        // The cart bar opens the cart; a promo code, cash on delivery, the order.
        CartFragment cart = CartTest.openCart(main);
        show(main);
        ((EditText) cart.getView().findViewById(R.id.text_promo)).setText("SAVE10");
        // The discount row appears only once the code is accepted, so its visibility is what the
        // wait checks.
        cart.getView().findViewById(R.id.btn_apply_promo).performClick();
        waitFor(() -> cart.discountLayout.getVisibility() == View.VISIBLE);
        CartTest.pay(cart, "Cash on delivery");
        show(main);
        // Placing the order first asks for confirmation in a dialog; the positive button confirms
        // it.
        cart.getView().findViewById(R.id.layout_place_order).performClick();
        showDialog();
        CartTest.press(AlertDialog.BUTTON_POSITIVE);
        // The second dialog carries the received message, and confirming it returns to home.
        waitFor(() -> CartTest.message().startsWith("Your order has been received"));
        showDialog();
        CartTest.press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof HomeFragment);
        show(main);

        // The saved card through the issuer's page; the billing stand-in declines, as it does
        // unless a test sets it to approve.
        HomeTest.tap(HomeTest.row(HomeTest.page(home, 0), "Zinger Burger"), R.id.btn_plus);
        HomeTest.tap(HomeTest.row(HomeTest.page(home, 0), "Zinger Burger"), R.id.btn_plus);
        CartFragment cardCart = CartTest.openCart(main);
        // Paying with the masked saved card shows the card discount row, which is the signal
        // waited for.
        CartTest.pay(cardCart, "411111******1111");
        waitFor(() -> cardCart.cardDiscountLayout.getVisibility() == View.VISIBLE);
        show(main);
        CartTest.placeOrder(cardCart);
        CardPaymentTest.confirmOnIssuerPage(main);
        // Matching on a substring allows the rest of the toast's wording to vary.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("card issuer"));
        System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // Runs the work that going back posts before the next tap.
        shadowOf(Looper.getMainLooper()).idle();

        // The profile with wallet and loyalty.
        main.findViewById(R.id.btn_profile).performClick();
        // text_wallet may not exist until the profile loads, so the lookup repeats inside the
        // lambda and checks presence before visibility.
        waitFor(() -> main.findViewById(R.id.text_wallet) != null && main.findViewById(R.id.text_wallet).getVisibility() == View.VISIBLE);
        show(main);

        // My orders, and the cash order's detail.
        main.findViewById(R.id.layout_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taken after idling, so the order list fragment is already in frameLayout.
        RecyclerView orders = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.recyclerView);
        // Both orders must exist and be laid out as rows; child 1 is the cash order's row.
        waitFor(() -> orders.getChildCount() == 2);
        show(main);
        orders.getChildAt(1).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof OrderDetailFragment);
        // The detail's own list fills only after its reply arrives.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() > 0);
        show(main);
        main.onBackPressed();
        // Two backs leave the detail and then the order list, returning to the profile for the
        // next tap.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // The saved cards.
        main.findViewById(R.id.layout_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CardListFragment cards = (CardListFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Waits on the adapter count rather than on laid-out children, so the wait ends as soon as
        // the cards arrive.
        waitFor(() -> cards.adapter.getItemCount() > 0);
        show(main);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
