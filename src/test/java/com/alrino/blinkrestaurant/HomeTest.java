/*
 * Robolectric tests of the home screen that MainActivity shows once a user is signed in with an
 * area stored. They cover the menu split into category pages, cart counts changed by plus and
 * minus, search, and the option dialog with required, linked and limited choices. They also cover
 * favourites, the area button, back handling and recovery after the process is lost. The static
 * helpers are shared with other test classes: openHome builds the activity and waits for the menu,
 * page switches the pager and finds that category's list, and row waits for a dish's row to be
 * laid out. tap clicks and then idles the main looper, so posted work has run before the next
 * assertion. The app's Global statics carry the cart, favourites and menu across screens, so each
 * test starts them over.
 */
package com.alrino.blinkrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.activities.MainActivity;
import com.alrino.blinkrestaurant.api.CartEvent;
import com.alrino.blinkrestaurant.api.DishSearchFragment;
import com.alrino.blinkrestaurant.api.HomeFragment;
import com.alrino.blinkrestaurant.api.LocationSelectFragment;
import com.alrino.blinkrestaurant.models.RestaurantGeofenceResponse;
import com.alrino.blinkrestaurant.models.order.MenuResponse;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/** Home and what it opens, from MainActivity. */
public class HomeTest extends AppTest {

    /**
     * Global's maps are static and outlive a test. Without this reset a test would start with the
     * previous test's cart, favourites and menu, and counts such as the badge's "3" would be off.
     */
    @Before
    public void startOver() {
        Global.CART_ITEM = new LinkedHashMap<>();
        Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();
        Global.FAVOURITE_DISHES_MAP = new LinkedHashMap<>();
        Global.MENU_RESPONSE = new ArrayList<>();
    }

    /** Signed in with the area Clifton stored: home with its menu loaded. */
    static ActivityController<MainActivity> openHome() {
        signIn();
        // One area whose rest_brId is 101; the first test expects the restaurant's first branch to
        // have that id.
        Utility.setBranchGeofence(new Gson().fromJson("{\"city\":\"Karachi\",\"geofences\":[{\"area_name\":\"Clifton|کلفٹن\","
                + "\"lat\":\"24.82\",\"lng\":\"67.03\",\"rest_brId\":\"101\"}]}", RestaurantGeofenceResponse.Data.class));
        // Called to load the stored geofence. The boolean it returns, which ProfileTest.storeArea
        // asserts, is ignored here.
        Utility.getBranchGeofence();
        // setup() drives the activity through create, start and resume, so home's fragment exists
        // once it returns, but the menu still arrives later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The pager gets its adapter only once the menu has loaded, and that is what page and row
        // need.
        waitFor(() -> home(controller.get()).pager.getAdapter() != null);
        return controller;
    }

    /**
     * The first HomeFragment among the activity's fragments, or null when none is attached.
     * Callers dereference the result at once, so home must be on screen.
     */
    static HomeFragment home(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof HomeFragment) return (HomeFragment) fragment;
        return null;
    }

    /** The dish list of home's page for the category. */
    static RecyclerView page(HomeFragment home, int index) {
        // Without smooth scrolling the page changes at once; idling then lets the pager create
        // that page's fragment.
        home.pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also keeps neighbouring pages, so the page is picked by the category name in
        // its CATEGORY argument, matched against the menu entry at the same index. The page's root
        // view must be the RecyclerView, and null comes back when no page matches.
        for (Fragment page : home.getChildFragmentManager().getFragments())
            if (((MenuResponse.Data) page.getArguments().getSerializable("CATEGORY")).getName().equals(Global.MENU_RESPONSE.get(index).getName()))
                return (RecyclerView) page.getView();
        return null;
    }

    /** The list's row showing the dish, once laid out. */
    static View row(RecyclerView list, String name) {
        // A one-element array, because the lambda can write into a captured object but not into a
        // local variable.
        View[] found = new View[1];
        waitFor(() -> {
            // Only rows currently laid out are children, so a dish scrolled out of view is not
            // found and waitFor keeps waiting. If two rows share the name, the last one wins.
            for (int i = 0; i < list.getChildCount(); i++)
                if (name.equals(text(list.getChildAt(i), R.id.text_name))) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The view under the id must be a TextView, or the cast fails.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void tap(View view, int id) {
        view.findViewById(id).performClick();
        // Idling runs what the click posted, such as a dialog or an adapter update, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String topEntry(FragmentManager manager) {
        // The name of the newest back stack entry. With an empty back stack the index is -1 and
        // the call throws.
        return manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName();
    }

    @Test
    public void homeListsTheBranchMenuByCategoryAndCountsTheCart() {
        MainActivity activity = openHome().get();
        HomeFragment home = home(activity);
        assertEquals("54763", Global.RESTAURANT.getId());
        assertEquals("101", Utility.getRestaurant().getRestaurantBranches().get(0).getId());
        // The branch menu has three categories, and the second is titled Drinks.
        assertEquals(3, home.pager.getAdapter().getCount());
        assertEquals("Drinks", home.pager.getAdapter().getPageTitle(1));

        // Each call looks the row up again, because a tap can rebind the list and an old row view
        // may then show another dish.
        tap(row(page(home, 0), "Zinger Burger"), R.id.btn_plus);
        tap(row(page(home, 0), "Zinger Burger"), R.id.btn_plus);
        tap(row(page(home, 1), "Mint Margarita"), R.id.btn_plus);
        assertEquals("200.00", text(row(page(home, 1), "Mint Margarita"), R.id.text_price));
        // The badge counts items, not dishes: two burgers and one drink give 3.
        waitFor(() -> "3".equals(text(activity.findViewById(R.id.layout_cart), R.id.text_quantity)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_cart).getVisibility());

        tap(row(page(home, 0), "Zinger Burger"), R.id.btn_minus);
        // Quantities are kept per dish id and then per variant; a dish without options has the
        // single variant "Simple".
        assertEquals(1, (int) Global.CART_ITEM_QUANTITY.get("1001").get("Simple"));
        assertEquals("1", text(row(page(home, 0), "Zinger Burger"), R.id.text_count));
        // One burger plus one drink now makes 2.
        waitFor(() -> "2".equals(text(activity.findViewById(R.id.layout_cart), R.id.text_quantity)));
    }

    @Test
    public void searchAddsDishesButRefusesTakeAwayWithDelivery() {
        MainActivity activity = openHome().get();
        tap(activity.getWindow().getDecorView(), R.id.btn_search);
        FragmentManager manager = activity.getSupportFragmentManager();
        // The search transaction's back stack entry is named HomeFragment, so back returns to
        // home.
        assertEquals("HomeFragment", topEntry(manager));
        DishSearchFragment search = (DishSearchFragment) manager.findFragmentById(R.id.frameLayout);
        RecyclerView results = search.getView().findViewById(R.id.recyclerView);
        // Setting the text filters the results, and row then waits for the matching dish to be
        // laid out.
        search.searchInput.setText("cola");
        tap(row(results, "Cola"), R.id.btn_plus);
        // Cola, dish 1003, is now in the cart as a delivery item.
        assertEquals(1, (int) Global.CART_ITEM_QUANTITY.get("1003").get("Simple"));

        search.searchInput.setText("deals");
        // Family Deal is a take-away dish, so it is refused while Cola is in the cart.
        tap(row(results, "Family Deal"), R.id.btn_plus);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(text(alert.getWindow().getDecorView(), android.R.id.message).startsWith("You cannot add take-away and delivery items together"));
        // The refused dish 1005 never gets an entry in the quantities map.
        assertFalse(Global.CART_ITEM_QUANTITY.containsKey("1005"));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After back, only home's own entry is left.
        assertEquals(1, manager.getBackStackEntryCount());
        // Search and home share Global.CART_ITEM_QUANTITY, so the Drinks page shows the Cola added
        // in search.
        assertEquals("1", text(row(page(home(activity), 1), "Cola"), R.id.text_count));
    }

    @Test
    public void optionsNeedTheRequiredOnesKeepLinksAndMaximum() {
        MainActivity activity = openHome().get();
        // A dish with options opens the option dialog instead of adding itself.
        tap(row(page(home(activity), 0), "Pizza"), R.id.btn_plus);
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals("From Rs. 800", text(options.getWindow().getDecorView(), R.id.text_price));
        tap(options.getWindow().getDecorView(), R.id.btn_add);
        assertEquals("Select required options", ShadowToast.getTextOfLatestToast());
        RecyclerView optionList = options.findViewById(R.id.recyclerView);
        // There are three option rows: Size, the crust that depends on it, and the toppings.
        waitFor(() -> optionList.getChildCount() == 3);

        // The crust row is linked to Size, so it is refused until a size is chosen.
        optionList.getChildAt(1).performClick();
        assertEquals("First select Size", ShadowToast.getTextOfLatestToast());
        choose(optionList, 0, 1);
        // only the crusts linked to Large are offered
        choose(optionList, 1, 1);
        assertEquals("Stuffed", text(optionList.getChildAt(1), R.id.text_sub_option));
        // a crust confirmed twice is still cleared, and required again, with another size
        choose(optionList, 1, 1);
        // Going back to the first size clears the crust even though it was confirmed twice, so Add
        // is refused again.
        choose(optionList, 0, 0);
        tap(options.getWindow().getDecorView(), R.id.btn_add);
        assertEquals("Select required options", ShadowToast.getTextOfLatestToast());
        choose(optionList, 0, 1);
        choose(optionList, 1, 1);
        // below the minimum the confirm is refused, and the prices stay for the next one
        Dialog toppings = choose(optionList, 2, 0, 1);
        assertEquals("Please select at least 3 Options.", ShadowToast.getTextOfLatestToast());
        RecyclerView toppingRows = toppings.findViewById(R.id.recyclerView);
        toppingRows.getChildAt(2).performClick();
        // Rows 0, 1 and 2 reach the maximum of 3, so a fourth tap is refused and only the first
        // three stay selected.
        toppingRows.getChildAt(3).performClick();
        assertEquals("You can select only 3 Options", ShadowToast.getTextOfLatestToast());
        tap(toppings.getWindow().getDecorView(), R.id.btn_confirm);
        assertEquals("Cheese, Olives, Mushrooms", text(optionList.getChildAt(2), R.id.text_sub_option));
        assertFalse(toppings.isShowing());
        // The total covers the chosen size, crust and three toppings, and it becomes the line's
        // price when Add is tapped.
        assertEquals("1720.0", text(options.getWindow().getDecorView(), R.id.text_total_price));

        tap(options.getWindow().getDecorView(), R.id.btn_add);
        LinkedHashMap<String, Integer> variants = Global.CART_ITEM_QUANTITY.get("1002");
        // The variant key is the dish id, a dash, then option:sub-option pairs. Options are
        // separated by | and several sub-options of one option by commas, so size 201 chose 302,
        // crust 202 chose 305, and toppings 203 chose 306, 307 and 308.
        assertEquals(Collections.singletonMap("1002-201:302|202:305|203:306,203:307,203:308", 1), variants);
        // CART_ITEM keeps the line itself under the same dish id and variant key, with the total
        // the dialog computed.
        assertEquals("1720.0", Global.CART_ITEM.get("1002").get("1002-201:302|202:305|203:306,203:307,203:308").getPrice());
        waitFor(() -> "1".equals(text(activity.findViewById(R.id.layout_cart), R.id.text_quantity)));

        // a second variant; minus then asks which variant to lower
        tap(row(page(home(activity), 0), "Pizza"), R.id.btn_plus);
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor(() -> again.getChildCount() == 3);
        // The first size and the first crust, with no toppings, make a second variant of the same
        // dish, and Add accepts it.
        choose(again, 0, 0);
        choose(again, 1, 0);
        tap(again.getRootView(), R.id.btn_add);
        assertEquals("2", text(row(page(home(activity), 0), "Pizza"), R.id.text_count));
        // With two variants in the cart, minus cannot tell which one to lower, so it opens a list
        // of them.
        tap(row(page(home(activity), 0), "Pizza"), R.id.btn_minus);
        ListView variantList = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The list follows the order the variants were added, so the second pizza is at position
        // 1.
        assertEquals("Small, Thin x 1", variantList.getAdapter().getItem(1));
        variantList.performItemClick(null, 1, 0);
        assertEquals("1", text(row(page(home(activity), 0), "Pizza"), R.id.text_count));
        // The lowered variant reached zero and was removed, leaving only the first pizza's key.
        assertEquals(Collections.singletonMap("1002-201:302|202:305|203:306,203:307,203:308", 1), Global.CART_ITEM_QUANTITY.get("1002"));
    }

    /** Opens the option's sub-option dialog, taps the rows and confirms. */
    static Dialog choose(RecyclerView optionList, int option, int... rows) {
        // Clicking the option row opens its sub-option dialog, which is then the latest dialog.
        optionList.getChildAt(option).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView subOptions = dialog.findViewById(R.id.recyclerView);
        waitFor(() -> subOptions.getChildCount() > 0);
        // Rows are clicked in the order given, so a multi-choice option gets one selection per
        // index.
        for (int row : rows) subOptions.getChildAt(row).performClick();
        tap(dialog.getWindow().getDecorView(), R.id.btn_confirm);
        // Confirming rebinds the option list, so this waits for its three rows before the caller
        // reads them.
        waitFor(() -> optionList.getChildCount() == 3);
        return dialog;
    }

    @Test
    public void favouritesAreMarkedAndUnmarkedPerUser() {
        MainActivity activity = openHome().get();
        HomeFragment home = home(activity);
        // Cola starts as a favourite of the signed-in user, as the backend keeps it.
        waitFor(() -> row(page(home, 1), "Cola").findViewById(R.id.image_favourite).isSelected());
        tap(row(page(home, 0), "Zinger Burger"), R.id.image_favourite);
        waitFor(() -> row(page(home, 0), "Zinger Burger").findViewById(R.id.image_favourite).isSelected());
        tap(row(page(home, 1), "Cola"), R.id.image_favourite);
        waitFor(() -> !row(page(home, 1), "Cola").findViewById(R.id.image_favourite).isSelected());

        // Emptying the local map and opening home again shows that the map is refilled from the
        // backend. Only Zinger Burger, 1001, remains, so both the mark and the unmark were saved.
        Global.FAVOURITE_DISHES_MAP = new LinkedHashMap<>();
        openHome();
        waitFor(() -> Global.FAVOURITE_DISHES_MAP.keySet().equals(Collections.singleton("1001")));
    }

    @Test
    public void areaButtonChangesTheArea() {
        AreaChoiceTest.locationRefused();
        MainActivity activity = openHome().get();
        TextView area = activity.findViewById(R.id.btn_location);
        // The button shows the stored area_name up to its |.
        assertEquals("Clifton", area.getText().toString());
        // tap searches from the button itself, and a view's findViewById returns the view when the
        // id is its own.
        tap(area, R.id.btn_location);
        LocationSelectFragment location = (LocationSelectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(location.fromMain);
        assertEquals("HomeFragment", topEntry(activity.getSupportFragmentManager()));
        // The spinner fills with the branch's areas later, and index 2 is Gulshan.
        waitFor(() -> location.areaSpinner.getCount() == 3);
        location.areaSpinner.setSelection(2);
        waitFor(() -> "Gulshan".equals(location.selectedArea));
        tap(location.getView(), R.id.btn_select);
        waitFor(() -> "Gulshan".equals(area.getText().toString()));
        // Selecting pops the area screen, leaving only home's entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backAsksToExitAndPopBackToMainEmptiesTheCart() {
        MainActivity activity = openHome().get();
        // Back on home with nothing above it asks before leaving, and dismissing the dialog keeps
        // the activity.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit the app", text(exit.getWindow().getDecorView(), android.R.id.message));
        exit.dismiss();

        tap(row(page(home(activity), 0), "Zinger Burger"), R.id.btn_plus);
        tap(activity.getWindow().getDecorView(), R.id.btn_search);
        // With search open, a PopBackToMain cart event on EVENT_UPDATE pops back to home and also
        // empties the cart.
        LocalBroadcastManager.getInstance(context()).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent("PopBackToMain")));
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
        assertTrue(Global.CART_ITEM_QUANTITY.isEmpty());
        waitFor(() -> activity.findViewById(R.id.layout_cart).getVisibility() == View.GONE);
        // The burger's row is reset to 0, and the cart bar is hidden.
        assertEquals("0", text(row(page(home(activity), 0), "Zinger Burger"), R.id.text_count));
    }

    @Test
    public void stateComesBackAfterTheProcessIsLost() {
        ActivityController<MainActivity> controller = openHome();
        tap(row(page(home(controller.get()), 0), "Zinger Burger"), R.id.btn_plus);
        Bundle saved = new Bundle();
        // The activity is paused and stopped before its state is saved, as Android does before a
        // process may be killed.
        controller.pause().stop().saveInstanceState(saved);
        // a new process: the globals start over
        Global.SESSION = "";
        Global.BRANCH_ID = 0;
        Global.RESTAURANT = null;
        Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();

        // setup(saved) hands the bundle to onCreate, as when Android recreates the activity in a
        // new process.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        waitFor(() -> home(restored).pager.getAdapter() != null);
        // The session token comes back even though Global.SESSION was emptied.
        assertEquals("seed-token", Global.SESSION);
        assertEquals("54763", Global.RESTAURANT.getId());
        // The quantity of 1 comes back although CART_ITEM_QUANTITY was emptied, and the cart bar
        // is shown again.
        assertEquals("1", text(row(page(home(restored), 0), "Zinger Burger"), R.id.text_count));
        assertEquals(View.VISIBLE, home(restored).getView().findViewById(R.id.layout_cart).getVisibility());
        // the user has no picture: the profile opens with its placeholder
        assertEquals("Ali", text(ProfileTest.openProfile(restored).getView(), R.id.text_name));
    }
}
