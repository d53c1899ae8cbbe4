/*
 * Dialog button listener that unchecks the owning CartFragment's loyalty switch, ignoring which
 * button was pressed.
 */
package com.alrino.blinkrestaurant.api;

import android.content.DialogInterface;

public class ClearCheckListener implements DialogInterface.OnClickListener {
    public final CartFragment owner;

    public ClearCheckListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.loyaltySwitch.setChecked(false);
    }
}
