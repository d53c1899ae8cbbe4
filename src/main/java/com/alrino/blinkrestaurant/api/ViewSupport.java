package com.alrino.blinkrestaurant.api;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * The elevation helpers ListItemTouchCallback calls: ViewCompat's.
 */
public final class ViewSupport {

    public static float getElevation(View view) {
        return ViewCompat.getElevation(view);
    }

    public static void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
