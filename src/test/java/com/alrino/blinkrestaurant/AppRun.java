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
import android.widget.Spinner;
import android.widget.TextView;

import com.alrino.blinkrestaurant.activities.InitialActivity;
import com.alrino.blinkrestaurant.activities.LoginActivity;
import com.alrino.blinkrestaurant.activities.SplashActivity;
import com.alrino.blinkrestaurant.api.LocationSelectFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command: the backend stand-in on loopback, then the app from SplashActivity,
 * printing what each screen shows. Run with: mvn test -Dtest=AppRun
 */
public class AppRun extends AppTest {

    static void show(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
    }

    static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Spinner) {
            text.append(" [").append(((Spinner) view).getSelectedItem()).append(" v]");
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(" [").append(((TextView) view).getText()).append("]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        return activity;
    }

    @Test
    public void run() {
        System.out.println("backend stand-in at " + com.alrino.blinkrestaurant.api.ApiClient.baseUrl);
        SplashActivity splash = open(SplashActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(LoginActivity.class, shadowOf(splash).getNextStartedActivity());

        storeLogin("run");
        // The device allows location and stands in Clifton.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.8210);
        here.setLongitude(67.0310);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        splash = open(SplashActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        InitialActivity area = open(InitialActivity.class, shadowOf(splash).getNextStartedActivityForResult().intent);
        LocationSelectFragment fragment = (LocationSelectFragment) area.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        waitFor(() -> fragment.selectedArea != null);
        show(area);
        area.findViewById(R.id.btn_select).performClick();
        System.out.println("== area stored: " + fragment.selectedCity + " / " + fragment.selectedArea);
    }
}
