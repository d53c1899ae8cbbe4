/*
 * One-shot location listener for LocationSelectFragment: the first result it receives ends the
 * updates and passes the last fix on to the fragment's geofence matching.
 */
package com.alrino.blinkrestaurant.api;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Takes the first location update, stops the updates and matches it to the areas.
 */
public class LocationUpdateCallback extends LocationCallback {
    public final LocationSelectFragment fragment;
    public final FusedLocationProviderClient client;

    public LocationUpdateCallback(LocationSelectFragment fragment, FusedLocationProviderClient client) {
        this.fragment = fragment;
        this.client = client;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // Updates are removed before any check, so even an empty result or a detached fragment
        // stops further updates for this callback.
        client.removeLocationUpdates(this);
        // A detached fragment, or a result without a last location, is dropped without any
        // matching.
        if (fragment.getActivity() == null || result.getLastLocation() == null) return;
        LocationSelectFragment.matchLocationToGeofence(fragment, result.getLastLocation());
    }
}
