package com.alrino.blinkrestaurant.api;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Location is off: the user picks a city by hand.
 */
public class SettingsFailureListener implements OnFailureListener {
    public final LocationSelectFragment fragment;

    public SettingsFailureListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        LocationSelectFragment.showCityList(fragment);
    }
}
