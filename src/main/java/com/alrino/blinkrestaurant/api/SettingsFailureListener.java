/*
 * Handles a failed location-settings check for LocationSelectFragment. A resolvable failure
 * launches the system's settings prompt from the fragment; anything else falls back to the city
 * list.
 */
package com.alrino.blinkrestaurant.api;

import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Location is off: the system asks the user to turn it on, and the fragment gets the answer as
 * request code 100. Where that can't be asked, the user picks a city by hand.
 */
public class SettingsFailureListener implements OnFailureListener {
    public final LocationSelectFragment fragment;

    public SettingsFailureListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        if (e instanceof ResolvableApiException) {
            try {
                // Launching through the fragment sends the answer to the fragment's
                // onActivityResult. The return keeps the city list from opening as well.
                fragment.startIntentSenderForResult(((ResolvableApiException) e).getResolution().getIntentSender(), 100, null, 0, 0, 0, null);
                return;
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
        // Reached for any other exception, or when the prompt could not be sent.
        LocationSelectFragment.showCityList(fragment);
    }
}
