/*
 * Bridges a successful location-settings check back to the fragment it was built with. The
 * response is never read; the call only passes that fragment to the static
 * LocationSelectFragment.requestLastLocation, so the last location is requested only once the
 * settings check has passed.
 */
package com.alrino.blinkrestaurant.api;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Location settings are satisfied: read the device's location.
 */
public class SettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public final LocationSelectFragment fragment;

    public SettingsSuccessListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        LocationSelectFragment.requestLastLocation(fragment);
    }
}
