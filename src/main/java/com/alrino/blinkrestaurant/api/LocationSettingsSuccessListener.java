/*
 * Success side of a location-settings check, paired with LocationSettingsFailureListener; it is
 * constructed with the AddressSaveFragment, and its onSuccess receives the
 * LocationSettingsResponse.
 */
package com.alrino.blinkrestaurant.api;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Location is on: the next tap on the my-location button moves the map.
 */
public class LocationSettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public final AddressSaveFragment fragment;

    public LocationSettingsSuccessListener(AddressSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
    }
}
