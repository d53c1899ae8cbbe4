/*
 * Base for the Robolectric tests. Before each test it starts a BackendServer, points ApiClient at
 * the URL that start() returns, and resets the static client, service and Global session, address
 * and restaurant state. After each test it stops the server. Subclasses sign in with storeLogin or
 * signIn, drive the UI, and call waitFor to pump the main looper until network answers have been
 * delivered.
 */
package com.alrino.blinkrestaurant;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alrino.blinkrestaurant.api.ApiClient;
import com.alrino.blinkrestaurant.models.login.LoginResponse;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend stand-in on a free loopback port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        ApiClient.baseUrl = backend.start();
        // Cleared together with the service, so each test begins with no client cached from an
        // earlier server; static fields outlive a single test.
        ApiClient.client = null;
        ApiClient.service = null;
        Global.GEOFENCE_LIST.clear();
        Global.ADDRESS_LIST.clear();
        Global.LANGUAGE_INDEX = -1;
        Global.SESSION = "";
        Global.RESTAURANT = null;
        // Each test starts with restaurant 54763. A test that needs another restaurant sets
        // REST_ID after this and before opening a screen.
        Global.REST_ID = 54763;
        // A device starts the providers its manifest declares; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The seeded user of stubs/server/data.json, signed in with its token. */
    protected static void signIn() {
        storeLogin("seed-token");
    }

    /** Stores a login as a sign-in does. */
    protected static void storeLogin(String token) {
        // Builds the login data from a JSON string that carries only the token and a full name,
        // then stores it through Utility.initSignInParam.
        Utility.initSignInParam(context(), new Gson().fromJson("{\"token\":\"" + token + "\",\"fullname\":\"Ali\"}", LoginResponse.Data.class));
    }

    /** Runs the main looper until the condition holds: Retrofit answers arrive there. */
    protected static void waitFor(BooleanSupplier condition) {
        // The thirty-second deadline is checked on every pass, so a condition that never holds
        // fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the HTTP threads time to answer and post their callbacks before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs anything posted during the pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
