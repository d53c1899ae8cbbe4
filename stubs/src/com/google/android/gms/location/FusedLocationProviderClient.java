// Stand-in for Play services location (not served here): a fused location client that hands on to android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    /** The providers the fused client reads from, in order of preference on equal fix times. */
    static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"};

    /** Active registrations, shared by all clients as the real service is. */
    private static final Map<LocationCallback, Registration> REGISTRATIONS = new HashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Completes with the newest last-known fix of the GPS, network and fused providers, or null when there is none. */
    public Task<Location> getLastLocation() {
        LocationManager lm = locationManager();
        Location newest = null;
        try {
            for (String provider : PROVIDERS) {
                Location location;
                try {
                    location = lm.getLastKnownLocation(provider);
                } catch (IllegalArgumentException unknownProvider) {
                    continue;
                }
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(newest);
    }

    /**
     * Registers callback with every enabled provider; each fix arrives as a one-location LocationResult on looper
     * (the calling thread's looper when null). A callback registered again replaces its earlier registration.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("requestLocationUpdates needs a looper on the calling thread");
            }
        }
        removeRegistration(callback);
        LocationManager lm = locationManager();
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                List<Location> fixes = new ArrayList<>();
                fixes.add(location);
                callback.onLocationResult(LocationResult.create(fixes));
            }
        };
        try {
            for (String provider : PROVIDERS) {
                if (lm.getAllProviders().contains(provider) && lm.isProviderEnabled(provider)) {
                    // Only fastestInterval reaches the provider, as its minimum time, with zero
                    // minimum distance; priority, interval and max wait time are ignored, unlike
                    // the fused service, which weighs them.
                    lm.requestLocationUpdates(provider, request.fastestInterval, 0f, listener, looper);
                }
            }
        } catch (SecurityException e) {
            lm.removeUpdates(listener);
            return Tasks.forException(e);
        }
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(callback, new Registration(lm, listener));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeRegistration(callback);
        return Tasks.forResult(null);
    }

    private static void removeRegistration(LocationCallback callback) {
        Registration old;
        synchronized (REGISTRATIONS) {
            old = REGISTRATIONS.remove(callback);
        }
        if (old != null) {
            old.manager.removeUpdates(old.listener);
        }
    }

    private static final class Registration {
        final LocationManager manager;
        final LocationListener listener;

        Registration(LocationManager manager, LocationListener listener) {
            this.manager = manager;
            this.listener = listener;
        }
    }
}
