/*
 * The two-argument setChecked forwards to the plain CheckBox setChecked, so the state changes at
 * once and the usual change listeners still fire.
 */
package com.alrino.blinkrestaurant.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box its owner sets; the animate flag is taken and ignored.
 */
public class SmoothCheckBox extends CheckBox {

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }
}
