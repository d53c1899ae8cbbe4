/*
 * Drives the area screen, an InitialActivity hosting LocationSelectFragment, which the splash
 * starts for result. The tests cover choosing a city and area, refusing an empty choice, switching
 * language, and preselecting the area from a location obtained after a settings request. Each test
 * first sets the location permission state, then opens the screen from the splash's intent. It
 * then waits on the fragment's spinners, toasts or started intents as the backend answers arrive.
 */
package com.alrino.blinkrestaurant;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.activities.InitialActivity;
import com.alrino.blinkrestaurant.activities.SplashActivity;
import com.alrino.blinkrestaurant.api.LocationSelectFragment;
import com.alrino.blinkrestaurant.utilities.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The area screen that opens on first start. */
public class AreaChoiceTest extends AppTest {

    /** The user has turned the location permission down before, so the city list shows at once. */
    static void locationRefused() {
        // Only the rationale flag is set; the permission itself stays ungranted.
        shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
    }

    static InitialActivity openAreaScreen() {
        storeLogin("t1");
        // Depends on the splash having started the area screen for result; the activity is built
        // from that exact intent.
        ShadowActivity.IntentForResult next = StartTest.startSplash().getNextStartedActivityForResult();
        return Robolectric.buildActivity(InitialActivity.class, next.intent).setup().get();
    }

    static LocationSelectFragment fragment(InitialActivity activity) {
        // The cast throws if another fragment occupies frameLayout.
        return (LocationSelectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void chosenCityAndAreaAreStored() {
        locationRefused();
        InitialActivity activity = openAreaScreen();
        LocationSelectFragment fragment = fragment(activity);
        // The backend answers with one city and three areas for restaurant 54763.
        waitFor(() -> fragment.citySpinner.getCount() == 1 && fragment.areaSpinner.getCount() == 3);
        // the area before it, Clifton Beach, holds the chosen name
        fragment.areaSpinner.setSelection(1);
        // The selection listener runs on the looper, so selectedArea is polled until it changes.
        waitFor(() -> "Clifton".equals(fragment.selectedArea));

        activity.findViewById(R.id.btn_select).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        String stored = context().getSharedPreferences("BranchPreferences", Context.MODE_PRIVATE).getString("geofence", "");
        // The stored geofence string must hold the Clifton entry with its separator and nothing
        // from the other two areas, which shows only the selected area was saved.
        assertTrue(stored, stored.contains("Clifton|") && !stored.contains("Beach") && !stored.contains("Gulshan"));
        assertEquals(101, Global.BRANCH_ID);
    }

    @Test
    public void emptyChoiceIsRefused() {
        locationRefused();
        // Restaurant 1 is unknown to the backend, so the city list stays empty and the not-found
        // toast appears.
        Global.REST_ID = 1;
        InitialActivity activity = openAreaScreen();
        waitFor(() -> "Restaurant not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, fragment(activity).citySpinner.getCount());
        activity.findViewById(R.id.btn_select).performClick();
        assertEquals(activity.getString(R.string.select_both_city_and_area), ShadowToast.getTextOfLatestToast());
        // An empty choice must not finish the activity.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void chosenLanguageRestartsTheAreaScreenInIt() {
        locationRefused();
        storeLogin("t1");
        // Built directly rather than through openAreaScreen, because the splash instance is needed
        // later to receive the area screen's result.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by one second, so tasks the splash posted with a delay
        // up to then run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent areaIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class, areaIntent).setup().get();

        activity.findViewById(R.id.layout_language).performClick();
        waitFor(() -> activity.findViewById(R.id.recyclerView) != null);
        RecyclerView languages = activity.findViewById(R.id.recyclerView);
        // Two languages are listed, and the second row is the one chosen.
        waitFor(() -> languages.getChildCount() == 2);
        languages.getChildAt(1).performClick();

        assertTrue(activity.isFinishing());
        // Choosing a language cancels the area screen rather than completing it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Handing the cancel back to the splash makes it start the area screen again, with request
        // code 62039.
        shadowOf(splash).receiveResult(areaIntent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult again = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(62039, again.requestCode);
        InitialActivity restarted = Robolectric.buildActivity(InitialActivity.class, again.intent).setup().get();
        // The default Locale is now Urdu, so the rebuilt screen's strings and its right-to-left
        // layout follow it.
        assertEquals("ur", Locale.getDefault().getLanguage());
        assertEquals("اردو", ((TextView) restarted.findViewById(R.id.text_language)).getText().toString());
        assertEquals("منتخب کریں", ((TextView) restarted.findViewById(R.id.btn_select)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, restarted.getWindow().getDecorView().getLayoutDirection());
        restarted.findViewById(R.id.btn_cancel).performClick();
        // The refusal toast for a cancel without a choice is also in Urdu.
        assertEquals("آگے بڑھنے کے لیے شہر اور علاقہ منتخب کریں", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationTurnedOnThroughTheSettingsRequestPreselectsTheArea() {
        // Permissions are granted but both providers are off, so the screen must ask for the
        // location settings page instead of reading a location.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        InitialActivity activity = openAreaScreen();
        // The settings request is started asynchronously, so the test waits until it is queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // the user turns location on and comes back
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A GPS fix stamped with the current time is set as the last known location before the
        // settings result returns.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.9210);
        here.setLongitude(67.0990);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Returning RESULT_OK from settings makes the screen look for the location again.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        LocationSelectFragment fragment = fragment(activity);
        waitFor(() -> "Gulshan".equals(fragment.selectedArea));
        // Gulshan is the third area, at position 2, and the progress display is closed once it is
        // selected.
        assertEquals(2, fragment.areaSpinner.getSelectedItemPosition());
        assertTrue(!fragment.progressHud.isShowing());
    }
}
