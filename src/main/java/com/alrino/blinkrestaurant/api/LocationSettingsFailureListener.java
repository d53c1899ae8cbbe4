/*
 * Handles a failed location-settings check for AddressSaveFragment by letting Play services show
 * its resolution dialog, whose outcome returns to the activity under Constant.REQUEST_LOCATION.
 */
package com.alrino.blinkrestaurant.api;

import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.alrino.blinkrestaurant.utilities.Constant;

/**
 * Location is off: the system asks the user to turn it on.
 */
public class LocationSettingsFailureListener implements OnFailureListener {
    public final AddressSaveFragment fragment;

    public LocationSettingsFailureListener(AddressSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Only a resolvable failure can be shown to the user; other exceptions, or a fragment no
        // longer attached to an activity, end here with nothing shown.
        if (e instanceof ResolvableApiException && fragment.getActivity() != null) {
            // If the resolution intent cannot be sent, the exception is swallowed and nothing is
            // shown.
            try {
                ((ResolvableApiException) e).startResolutionForResult(fragment.getActivity(), Constant.REQUEST_LOCATION);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
