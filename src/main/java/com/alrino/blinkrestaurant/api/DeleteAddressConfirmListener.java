/*
 * Handles the confirming button of the address-delete dialog. It asks the fragment's presenter to
 * delete the address at addressIndex in Global.ADDRESS_LIST by its numeric id, records that index
 * as pendingDeletePosition and shows the progress HUD. The index is fixed when the dialog is
 * built.
 */
package com.alrino.blinkrestaurant.api;

import android.content.DialogInterface;

import com.alrino.blinkrestaurant.utilities.Global;

public class DeleteAddressConfirmListener implements DialogInterface.OnClickListener {
	public final AddressListFragment owner;
	public final int addressIndex;

	public DeleteAddressConfirmListener(AddressListFragment owner, int addressIndex) {
		this.owner = owner;
		this.addressIndex = addressIndex;
	}

	/**
	 * parseInt throws NumberFormatException on a non-numeric id before any state changes.
	 * addressIndex must still be valid in the list when the user clicks.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.presenter.deleteAddress(Integer.parseInt(Global.ADDRESS_LIST.get(addressIndex).getId()));
		owner.pendingDeletePosition = addressIndex;
		owner.progressHud.show();
	}
}
