/*
 * Dialog button handler that calls finishAffinity on the held activity. This finishes it and the
 * activities beneath it in the same task that share its affinity.
 */
package com.alrino.blinkrestaurant.api;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the app: the activity and every one below it in its task.
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ExitDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
