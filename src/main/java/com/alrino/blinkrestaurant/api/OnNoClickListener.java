/*
 * Dialog button that only rebinds the adapter's rows; no language preference is written and
 * nothing restarts.
 */
package com.alrino.blinkrestaurant.api;

import android.content.DialogInterface;

/**
 * Keeps the current language: the checkmark goes back to it.
 */
public class OnNoClickListener implements DialogInterface.OnClickListener {
    public final LanguageFragment fragment;

    public OnNoClickListener(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.adapter.notifyDataSetChanged();
    }
}
