/*
 * Checks which screen the splash opens next for three stored states. Each test builds
 * SplashActivity with Robolectric, lets the main looper run one second of its clock, then reads
 * the next activity the splash started from its shadow. With nothing stored it expects
 * LoginActivity with fromSplash set; after storeLogin, InitialActivity started for result with
 * code 62039; with a BranchPreferences geofence as well, MainActivity with code 62038.
 */
package com.alrino.blinkrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alrino.blinkrestaurant.activities.InitialActivity;
import com.alrino.blinkrestaurant.activities.LoginActivity;
import com.alrino.blinkrestaurant.activities.MainActivity;
import com.alrino.blinkrestaurant.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The first screen after the splash. */
public class StartTest extends AppTest {

    static ShadowActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs only the tasks due within this second; a start the splash posted with a longer
        // delay would still be pending, and the next started activity would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash);
    }

    @Test
    public void freshInstallOpensLoginFromSplash() {
        Intent next = startSplash().getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromSplash", false));
    }

    @Test
    public void loginWithoutAreaOpensAreaChoice() {
        storeLogin("t1");
        ShadowActivity.IntentForResult next = startSplash().getNextStartedActivityForResult();
        assertEquals(InitialActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(62039, next.requestCode);
    }

    @Test
    public void loginAndAreaOpenHome() {
        storeLogin("t1");
        // commit writes synchronously, so the geofence is stored before startSplash builds the
        // activity.
        context().getSharedPreferences("BranchPreferences", Context.MODE_PRIVATE).edit()
                .putString("geofence", "{\"city\":\"Karachi\",\"geofences\":[{\"lat\":\"24.82\",\"lng\":\"67.03\",\"rest_brId\":\"101\"}]}").commit();
        ShadowActivity.IntentForResult next = startSplash().getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(62038, next.requestCode);
    }
}
