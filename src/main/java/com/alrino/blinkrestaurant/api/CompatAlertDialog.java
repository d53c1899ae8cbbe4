package com.alrino.blinkrestaurant.api;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialog MenuDialogHelper holds: appcompat's AlertDialog.
 */
public class CompatAlertDialog extends AlertDialog {

    public CompatAlertDialog(Context context) {
        super(context);
    }
}
