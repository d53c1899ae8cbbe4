/*
 * Spinner adapter that also lets the theme of its drop-down views be set and read.
 */
package com.alrino.blinkrestaurant.api;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface DropDownThemeAdapter extends SpinnerAdapter {
    void setDropDownViewTheme(Resources.Theme theme);

    Resources.Theme getDropDownViewTheme();
}
