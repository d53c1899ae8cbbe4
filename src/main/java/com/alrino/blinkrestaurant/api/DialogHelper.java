/*
 * Holds an activity set at construction, plus a dialog and an option listener that stay null until
 * assigned; the listener is given an option index.
 */
package com.alrino.blinkrestaurant.api;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogHelper {
    public Activity activity;
    public AlertDialog dialog;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public DialogHelper.OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        public void onOptionSelected(int index);
    }
}
