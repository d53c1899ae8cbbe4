// Stand-in for the Facebook SDK (not served here; no network sign-in in tests): a login whose outcome is the user a run or test sets with setSignedInUser.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static LoginManager instance;
    /** {id, name, email} of the account the stand-in sign-in service answers with, or null for none. */
    private static String[] signedInUser;

    private CallbackManager callbackManager;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /** Sets the account a login returns and GraphRequest.newMeRequest answers with; a null id means nobody (logins are cancelled). */
    public static synchronized void setSignedInUser(String id, String name, String email) {
        signedInUser = id == null ? null : new String[]{id, name, email};
    }

    /** The {id, name, email} set through setSignedInUser, or null. */
    public static synchronized String[] signedInUser() {
        return signedInUser == null ? null : signedInUser.clone();
    }

    /**
     * Login results (request code 64206) reaching callbackManager.onActivityResult go to callback: RESULT_OK gives
     * onSuccess with a new token for the signed-in user (onError if none is set), any other result gives onCancel.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, use CallbackManager.Factory.create()");
        }
        this.callbackManager = callbackManager;
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> {
                    if (resultCode != Activity.RESULT_OK) {
                        callback.onCancel();
                        return true;
                    }
                    String[] user = signedInUser();
                    if (user == null) {
                        callback.onError(new FacebookException("No signed-in user"));
                        return true;
                    }
                    AccessToken token = new AccessToken(UUID.randomUUID().toString(), user[0]);
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                    return true;
                });
    }

    /**
     * The permissions and the fragment or activity are ignored, and no login screen opens as in
     * the SDK; with no callback manager registered yet, logIn does nothing at all.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Plays the sign-in screen: on the main looper, a login result (RESULT_OK when a user is set, RESULT_CANCELED
     * otherwise) goes to the registered callback manager, as the activity result would.
     */
    private void logIn() {
        final CallbackManager target = callbackManager;
        if (target == null) return;
        final int resultCode = signedInUser() != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(() ->
                target.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, resultCode, new Intent()));
    }
}
