/*
 * Robolectric tests that drive the login screen through its views and then check what the app
 * stored. The helpers open LoginActivity with the fromSplash extra, type into EditTexts by id,
 * read the stored login data through Utility, and wait with the inherited waitFor, because replies
 * arrive asynchronously. The tests rely on a seeded account whose password is secret1, and on
 * Accounts.lastCode, which they type as the valid code. Each test opens a fresh activity, but
 * stored preferences and the Global fields are read after every step to confirm the outcome.
 */
package com.alrino.blinkrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alrino.blinkrestaurant.activities.LoginActivity;
import com.alrino.blinkrestaurant.activities.MainActivity;
import com.alrino.blinkrestaurant.api.LoginFragment;
import com.alrino.blinkrestaurant.api.SignUpFragment;
import com.alrino.blinkrestaurant.models.login.LoginResponse;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;

/** Sign in, register, forgot password and Facebook, from the login screen. */
public class AccountTest extends AppTest {

    static LoginActivity openLogin() {
        Intent intent = new Intent(context(), LoginActivity.class).putExtra("fromSplash", true);
        // setup runs the whole lifecycle, so the login fragment is already in frameLayout before
        // any typing.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    static LoginResponse.Data stored() {
        // Null means nothing is stored; the failed sign-in and the Facebook case with no user
        // assert exactly that.
        return Utility.getLoggedInData(context());
    }

    static void waitForToast(String text) {
        // Polls until the newest toast matches exactly. An identical earlier toast would satisfy
        // it at once, so each call waits for text that differs from the previous toast.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void signInWith(LoginActivity activity, String user, String password) {
        // The fields are looked up under frameLayout, the same container the tests read fragments
        // from.
        View screen = activity.findViewById(R.id.frameLayout);
        type(screen, R.id.text_username, user);
        type(screen, R.id.text_password, password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signInIsCheckedByTheBackendThenAsksForAnArea() {
        LoginActivity activity = openLogin();
        signInWith(activity, "ali@example.com", "");
        // The empty password is rejected before any request, so the toast can be asserted
        // immediately without waiting.
        assertEquals(activity.getString(R.string.field_cannot_be_left_empty), ShadowToast.getTextOfLatestToast());

        signInWith(activity, "ali@example.com", "wrong");
        waitForToast("Invalid user name or password");
        // The wrong password must leave no login data stored.
        assertNull(stored());

        signInWith(activity, "ali@example.com", "secret1");
        // With no area stored, a successful sign-in finishes the activity; the next test stores a
        // geofence to take the path to home instead.
        waitFor(activity::isFinishing);
        assertEquals("Ali Khan", stored().getFullname());
        assertTrue(Utility.initLoggedInParam(context()));
        // The session kept in Global must be the same token that was stored.
        assertEquals(stored().getToken(), Global.SESSION);
    }

    @Test
    public void signInWithAnAreaOpensHomeAndItsEndShowsSignInAgain() {
        // A stored geofence JSON makes sign-in open home. commit writes it synchronously before
        // the activity is built.
        context().getSharedPreferences("BranchPreferences", Context.MODE_PRIVATE).edit()
                .putString("geofence", "{\"city\":\"Karachi\",\"geofences\":[{\"lat\":\"24.82\",\"lng\":\"67.03\",\"rest_brId\":\"101\"}]}").commit();
        LoginActivity activity = openLogin();
        signInWith(activity, "ali@example.com", "secret1");
        // Home is started for a result, so the test takes it from the for-result queue and returns
        // a result itself later.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult home = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), home.intent.getComponent().getClassName());
        assertEquals(62038, home.requestCode);
        // Unlike the no-area case, the login screen stays open beneath home.
        assertFalse(activity.isFinishing());

        // A cancelled result from home brings the login fragment back with the password field
        // emptied.
        shadowOf(activity).receiveResult(home.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LoginFragment);
        assertEquals("", ((EditText) activity.findViewById(R.id.text_password)).getText().toString());
    }

    @Test
    public void registrationVerifiesThePhoneBySms() {
        LoginActivity activity = openLogin();
        activity.findViewById(R.id.btn_sign_up).performClick();
        // Sign-up replaces the login fragment in the same container, and the wait covers the
        // fragment transaction.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SignUpFragment);
        SignUpFragment signUp = (SignUpFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        View screen = signUp.getView();
        type(screen, R.id.text_name, "Sara Ahmed");
        // The email first belongs to the seeded account, so the duplicate-user error is reached.
        type(screen, R.id.text_email, "ali@example.com");
        type(screen, R.id.text_phone, "3001112233");
        type(screen, R.id.text_password, "pass22");
        screen.findViewById(R.id.btn_register).performClick();
        // The dialog must be both created and showing before the code can be typed into it.
        waitFor(() -> signUp.verificationDialog != null && signUp.verificationDialog.isShowing());

        // Picks whichever of two six-digit codes differs from Accounts.lastCode, so the first
        // submit always carries a wrong code.
        type(signUp.verificationDialog.getWindow().getDecorView(), R.id.text_code, "000000".equals(Accounts.lastCode) ? "111111" : "000000");
        signUp.verificationDialog.findViewById(R.id.btn_submit).performClick();
        // Both the code and the email are wrong here, and the duplicate user is reported, so that
        // check runs before the code check.
        waitForToast("User already exists");
        // The email is changed on the form behind the dialog; the next submit shows that the form
        // is read again on each submit.
        type(screen, R.id.text_email, "sara@example.com");
        signUp.verificationDialog.findViewById(R.id.btn_submit).performClick();
        // With a new email, the same wrong code now gives the code error.
        waitForToast("Invalid verification code");

        type(signUp.verificationDialog.getWindow().getDecorView(), R.id.text_code, Accounts.lastCode);
        signUp.verificationDialog.findViewById(R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Sara Ahmed", stored().getFullname());
        // The ten digits typed come back stored with the +92 prefix.
        assertEquals("+923001112233", stored().getPhone());

        // The new account signs in with its password.
        LoginActivity again = openLogin();
        // Signing in with the new account's credentials overwrites the stored data, so stored()
        // now reflects this second sign-in.
        signInWith(again, "sara@example.com", "pass22");
        waitFor(again::isFinishing);
        assertEquals("sara@example.com", stored().getEmail());
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheEmailedCode() {
        LoginActivity activity = openLogin();
        // The forgot and reset dialogs are fields of the login fragment, which the test reads
        // directly.
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        activity.findViewById(R.id.btn_forgot_password).performClick();
        type(login.forgotDialog.getWindow().getDecorView(), R.id.text_email, "ali@example.com");
        login.forgotDialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> login.resetDialog != null && login.resetDialog.isShowing());
        // Submitting the email replaces the forgot dialog with the reset dialog.
        assertFalse(login.forgotDialog.isShowing());

        View reset = login.resetDialog.getWindow().getDecorView();
        // The same trick as in registration guarantees that the first submit has a wrong code.
        type(reset, R.id.text_code, "000000".equals(Accounts.lastCode) ? "111111" : "000000");
        type(reset, R.id.text_password, "newpass");
        reset.findViewById(R.id.btn_submit).performClick();
        // After a wrong code the reset dialog stays open, so its view is reused for the retry.
        waitForToast("Invalid code");
        type(reset, R.id.text_code, Accounts.lastCode);
        reset.findViewById(R.id.btn_submit).performClick();
        waitForToast("Your password has been changed");
        assertFalse(login.resetDialog.isShowing());
        // After the change, the username field is filled with the email the reset used.
        assertEquals("ali@example.com", ((EditText) activity.findViewById(R.id.text_username)).getText().toString());

        signInWith(activity, "ali@example.com", "secret1");
        // The old password must now fail.
        waitForToast("Invalid user name or password");
        signInWith(activity, "ali@example.com", "newpass");
        waitFor(activity::isFinishing);
        assertEquals("Ali Khan", stored().getFullname());
    }

    @Test
    public void facebookUserIsRegisteredThenSignedIn() {
        LoginActivity activity = openLogin();
        // With no signed-in user set, the button produces no login.
        LoginManager.setSignedInUser(null, null, null);
        activity.findViewById(R.id.btn_facebook).performClick();
        // Idles the main looper instead of using waitFor, since there is no change to wait for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(stored());

        LoginManager.setSignedInUser("fb-42", "Omar Farooq", "omar@example.com");
        activity.findViewById(R.id.btn_facebook).performClick();
        waitFor(activity::isFinishing);
        String token = stored().getToken();
        assertEquals("Omar Farooq", stored().getFullname());
        // The first login keeps the social id and platform in Global.
        assertEquals("fb-42", Global.SOCIAL_ID);
        assertEquals("facebook", Global.SOCIAL_PLATFORM);

        // The same Facebook user signs in to the same account again.
        LoginActivity again = openLogin();
        again.findViewById(R.id.btn_facebook).performClick();
        waitFor(again::isFinishing);
        assertEquals("omar@example.com", stored().getEmail());
        // A second sign-in returns a new token for the same account, so the two tokens differ.
        assertFalse(token.equals(stored().getToken()));
        // LoginManager's signed-in user is static state, so it is cleared to keep it from carrying
        // into later tests in the same run.
        LoginManager.setSignedInUser(null, null, null);
    }
}
