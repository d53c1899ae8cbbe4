/*
 * Tests of the profile screen and what it opens. They cover the user's details with wallet and
 * loyalty, and saved addresses, deleted by button or swipe and added on a map limited to the
 * area's geofence. They also cover changing e-mail and phone after an SMS code, changing the
 * password and language, the support page and logging out. storeArea writes the area into the
 * shared preferences the app reads, openHome signs in and starts home, and openProfile waits for
 * home to load the restaurant before pressing the profile button. signInAgain goes through a fresh
 * login screen and returns the intent it started for home, so a test can build home exactly as the
 * login screen would.
 */
package com.alrino.blinkrestaurant;

import static com.alrino.blinkrestaurant.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.activities.LoginActivity;
import com.alrino.blinkrestaurant.activities.MainActivity;
import com.alrino.blinkrestaurant.activities.SplashActivity;
import com.alrino.blinkrestaurant.api.AddressListFragment;
import com.alrino.blinkrestaurant.api.ApiClient;
import com.alrino.blinkrestaurant.api.ApiService;
import com.alrino.blinkrestaurant.api.AddressSaveFragment;
import com.alrino.blinkrestaurant.api.DetailEditFragment;
import com.alrino.blinkrestaurant.api.LoginFragment;
import com.alrino.blinkrestaurant.api.ProfileFragment;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Accounts;

/** What home's profile button opens. */
public class ProfileTest extends AppTest {

    /** Home for the signed-in user. */
    static MainActivity openHome() {
        // Unlike HomeTest.openHome, this does not wait for the menu; openProfile waits for the
        // restaurant instead.
        signIn();
        storeArea();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clifton stored as the area. */
    static void storeArea() {
        // The geofence is a rectangle from latitude 24.80 to 24.84 and longitude 67.00 to 67.06.
        // commit writes synchronously, so the read below sees the value.
        context().getSharedPreferences("BranchPreferences", Context.MODE_PRIVATE).edit().putString("geofence",
                "{\"city\":\"Karachi|کراچی\",\"geofences\":[{\"area_name\":\"Clifton|کلفٹن\",\"lat\":\"24.8200\",\"lng\":\"67.0300\",\"rest_brId\":\"101\","
                        + "\"geoFence\":\"[24.8000, 67.0000],[24.8000, 67.0600],[24.8400, 67.0600],[24.8400, 67.0000]\"}]}").commit();
        // The boolean shows the stored value was read back, and the test stops here if it was not.
        assertTrue(Utility.getBranchGeofence());
    }

    /** Home's profile button, once home has loaded the restaurant. */
    static ProfileFragment openProfile(MainActivity home) {
        waitFor(() -> Global.RESTAURANT != null);
        home.findViewById(R.id.btn_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The profile replaces home in the frame layout, so the fragment there is now the profile.
        return (ProfileFragment) top(home);
    }

    static Fragment top(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in on a new login screen, which then opens home (an area is stored). */
    static ShadowActivity.IntentForResult signInAgain(String user, String password) {
        LoginActivity login = AccountTest.openLogin();
        AccountTest.signInWith(login, user, password);
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        // Getting the intent removes it from the queue; its intent carries what home needs at
        // start.
        return shadowOf(login).getNextStartedActivityForResult();
    }

    static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog must be an AlertDialog, or the cast fails.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileShowsTheUserWithWalletAndLoyalty() {
        storeArea();
        // Home is built from the intent the login screen started, which carries the signed-in
        // user.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, signInAgain("ali@example.com", "secret1").intent).setup().get();
        View profile = openProfile(home).getView();
        // Wallet and loyalty stay hidden until they have loaded after the profile, so both are
        // awaited.
        waitFor(() -> profile.findViewById(R.id.text_wallet).getVisibility() == View.VISIBLE
                && profile.findViewById(R.id.text_loyalty).getVisibility() == View.VISIBLE);
        assertEquals("Ali Khan", ((TextView) profile.findViewById(R.id.text_name)).getText().toString());
        assertEquals("+923001234567", ((TextView) profile.findViewById(R.id.text_num)).getText().toString());
        assertNotNull(((ImageView) profile.findViewById(R.id.profile_pic)).getDrawable());
        assertEquals("250.00 Points", ((TextView) profile.findViewById(R.id.text_wallet)).getText().toString());
        assertEquals("Rs. 35.50", ((TextView) profile.findViewById(R.id.text_loyalty)).getText().toString());
        assertEquals("English", ((TextView) profile.findViewById(R.id.text_language)).getText().toString());
    }

    @Test
    public void savedAddressIsDeletedAndOneAddedOnTheMapInsideTheArea() throws Exception {
        MainActivity home = openHome();
        openProfile(home).getView().findViewById(R.id.layout_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddressListFragment list = (AddressListFragment) top(home);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // Both the adapter and the laid-out rows must reach two, since the adapter fills before
        // the rows appear.
        waitFor(() -> list.addressAdapter.getItemCount() == 2 && rows.getChildCount() == 2);
        assertEquals("House 12, Street 4", ((TextView) rows.getChildAt(0).findViewById(R.id.text_house_num)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        confirm();
        // The delete is finished once the item is gone and the progress dialog has closed.
        waitFor(() -> list.addressAdapter.getItemCount() == 1 && !list.progressHud.isShowing());
        // With the first address deleted, the one left has id 2.
        assertEquals("2", Global.ADDRESS_LIST.get(0).getId());

        // deleted meanwhile on another device: a swipe holds the list until the refusal, then the
        // row comes back
        ApiService service = ApiClient.getService();
        // Deletes address 2 straight through the API, with the authentication built for that
        // request, so the app's list still shows it.
        service.deleteAddress(Utility.getAuthentication(service.deleteAddress("", 2).request()), 2).execute();
        // Calls the swipe callback directly, as ItemTouchHelper would after a left swipe.
        list.touchCallback.onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertTrue(list.progressHud.isShowing());
        waitFor(() -> Constant.SERVICE_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the progress dialog closes and no undo snackbar is left.
        assertTrue(!list.progressHud.isShowing() && !list.deleteSnackbar.isShown());
        assertEquals(1, list.addressAdapter.getItemCount());

        list.getView().findViewById(R.id.btn_add_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddressSaveFragment save = (AddressSaveFragment) top(home);
        waitFor(() -> save.googleMap != null);
        assertEquals("Clifton", ((TextView) save.getView().findViewById(R.id.text_area)).getText().toString());
        // The map draws the area's geofence as its one polygon.
        assertEquals(1, save.googleMap.getPolygons().size());

        // A double tap on the map zooms it in one level.
        long now = SystemClock.uptimeMillis();
        View map = save.mapFragment.getView();
        // The events are down, up, down and up at 0, 50, 150 and 200 ms, so the second tap comes
        // soon enough after the first to count as a double tap.
        for (long[] touch : new long[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}})
            map.dispatchTouchEvent(MotionEvent.obtain(now, now + touch[0], (int) touch[1], 100, 100, 0));
        // Advancing the looper's clock lets the gesture and the camera change finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(16f, save.googleMap.getCameraPosition().zoom, 0f);

        View form = save.getView();
        type(form, R.id.editText_street, "Sea View Road");
        form.findViewById(R.id.btn_save).performClick();
        // The house number is still empty, so save is refused.
        assertEquals(home.getString(R.string.field_cannot_be_left_empty), ShadowToast.getTextOfLatestToast());

        type(form, R.id.editText_house_num, "Plot 9");
        // Latitude 24.86 lies north of the geofence's 24.84 edge, so the point is outside the
        // area. Save is refused and the form stays on top.
        save.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24.8600, 67.0300), 16));
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_save).performClick();
        waitFor(() -> !save.pHud.isShowing());
        assertTrue(top(home) == save);

        // The point 24.825, 67.035 lies within 24.80–24.84 and 67.00–67.06, so this save goes
        // through and the list comes back.
        save.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24.8250, 67.0350), 16));
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_save).performClick();
        waitFor(() -> top(home) == list);
        // The new address is listed first, with its house number and street joined by a comma.
        waitFor(() -> "Plot 9, Sea View Road".equals(text(rows.getChildAt(0), R.id.text_house_num)));
        // The latitude is stored as text, with the trailing zero of 24.8250 dropped.
        assertEquals("24.825", Global.ADDRESS_LIST.get(0).getLat());
    }

    @Test
    public void emailAndPhoneChangeAfterTheSmsCode() {
        MainActivity home = openHome();
        View profile = openProfile(home).getView();
        profile.findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DetailEditFragment edit = (DetailEditFragment) top(home);
        View form = edit.getView();
        // Five digits are too few for a phone number, so update is refused.
        type(form, R.id.text_phone_new, "12345");
        form.findViewById(R.id.btn_update).performClick();
        assertEquals(home.getString(R.string.please_enter_correct_phone_number), ShadowToast.getTextOfLatestToast());

        type(form, R.id.text_email_new, "ali.khan@example.com");
        type(form, R.id.text_phone_new, "3001112233");
        form.findViewById(R.id.btn_update).performClick();
        waitFor(() -> edit.verificationDialog != null && edit.verificationDialog.isShowing());
        // The code is chosen to differ from the one the backend last sent, so it is rejected.
        type(edit.verificationDialog.getWindow().getDecorView(), R.id.text_code, "000000".equals(Accounts.lastCode) ? "111111" : "000000");
        edit.verificationDialog.findViewById(R.id.btn_submit).performClick();
        waitForToast("Invalid verification code");

        // Updating again sends a new code, and Accounts.lastCode then holds it.
        form.findViewById(R.id.btn_update).performClick();
        waitFor(() -> edit.verificationDialog.isShowing());
        type(edit.verificationDialog.getWindow().getDecorView(), R.id.text_code, Accounts.lastCode);
        edit.verificationDialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> top(home) instanceof ProfileFragment);
        // The number is shown with +92 before the ten digits typed.
        assertEquals("+923001112233", ((TextView) top(home).getView().findViewById(R.id.text_num)).getText().toString());
        assertEquals("ali.khan@example.com", Utility.getLoggedInData(home).getEmail());

        // The backend kept both: the new e-mail signs in.
        signInAgain("ali.khan@example.com", "secret1");
        // Global.CONTACT_NUM is filled at sign-in from the account the new e-mail found.
        assertEquals("+923001112233", Global.CONTACT_NUM);
    }

    @Test
    public void passwordChangesOnlyWithTheOldOne() {
        MainActivity home = openHome();
        openProfile(home).getView().findViewById(R.id.layout_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = top(home).getView();
        type(form, R.id.text_new_password, "newpass");
        form.findViewById(R.id.btn_update).performClick();
        // The old password is still empty, so update is refused.
        assertEquals(home.getString(R.string.field_cannot_be_left_empty), ShadowToast.getTextOfLatestToast());

        type(form, R.id.text_old_password, "wrong");
        form.findViewById(R.id.btn_update).performClick();
        // The backend checks the old password and refuses a wrong one.
        waitForToast("Old password is incorrect");
        type(form, R.id.text_old_password, "secret1");
        form.findViewById(R.id.btn_update).performClick();
        waitForToast("Your password has been changed");
        waitFor(() -> top(home) instanceof ProfileFragment);

        // The old password no longer signs in, while the new one does.
        AccountTest.signInWith(AccountTest.openLogin(), "ali@example.com", "secret1");
        waitForToast("Invalid user name or password");
        signInAgain("ali@example.com", "newpass");
    }

    @Test
    public void languageChosenInTheProfileRestartsTheApp() {
        MainActivity home = openHome();
        openProfile(home).getView().findViewById(R.id.layout_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView languages = top(home).getView().findViewById(R.id.recyclerView);
        waitFor(() -> languages.getChildCount() == 2);
        // Picks the second language row, which the dialog then confirms.
        languages.getChildAt(1).performClick();
        confirm();
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK starts the splash screen with no earlier activities left.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The chosen language is stored as "ur".
        assertEquals("ur", Utility.getLanguagePreferences());
    }

    @Test
    public void contactSupportOpensTheSupportPage() {
        MainActivity home = openHome();
        openProfile(home).getView().findViewById(R.id.layout_contact).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Building the web activity from the started intent shows which URL it loads.
        FinestWebViewActivity web = Robolectric.buildActivity(FinestWebViewActivity.class, page).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // The URL carries the current language name, English, as a query parameter.
        assertEquals("http://demo.restaurant.example/support?language=English", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void logoutEndsTheSessionAndShowsSignIn() {
        storeArea();
        LoginActivity login = AccountTest.openLogin();
        AccountTest.signInWith(login, "ali@example.com", "secret1");
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, started.intent).setup().get();
        // The token is kept so it can be put back after logout.
        String token = Global.SESSION;
        openProfile(home).getView().findViewById(R.id.layout_logout).performClick();
        confirm();
        waitFor(home::isFinishing);
        // Home finishes with RESULT_OK and logOut under the MainActivity extra, which the login
        // screen receives.
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        assertEquals("logOut", shadowOf(home).getResultIntent().getStringExtra("MainActivity"));
        // Logout also clears the stored user.
        assertNull(Utility.getLoggedInData(home));

        // Home returns to the login screen, which shows sign-in again.
        shadowOf(login).receiveResult(started.intent, shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LoginFragment);

        // The backend ended the session: home's first signed-in request is refused, which signs the
        // app out again.
        storeLogin(token);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home finishes once the refused request has signed it out.
        waitFor(again::isFinishing);
    }
}
