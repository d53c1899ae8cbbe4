/*
 * Confirm button of the language dialog: index selects the entry in Constant.languageList whose
 * code is saved.
 */
package com.alrino.blinkrestaurant.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.alrino.blinkrestaurant.activities.SplashActivity;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

/**
 * Stores the chosen language and restarts the app from its start, so every screen is built in it.
 */
public class OnYesClickListener implements DialogInterface.OnClickListener {
    public final LanguageFragment fragment;
    public final int index;

    public OnYesClickListener(LanguageFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // index must be a valid position in Constant.languageList, or get throws.
        Utility.setLanguagePreferences(fragment.getContext(), Constant.languageList.get(index).getCode());
        // -1 is written so that no cached language index carries over into the restarted app.
        Global.LANGUAGE_INDEX = -1;
        Intent intent = new Intent(fragment.getActivity(), SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity of the task before
        // SplashActivity starts, so no screen built in the old language stays on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
    }
}
