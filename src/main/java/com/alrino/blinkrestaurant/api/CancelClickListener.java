package com.alrino.blinkrestaurant.api;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
	public final ConfirmationDialog dialog;

	public CancelClickListener(ConfirmationDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The static listener must be non-null and a DialogHost.CancelHandler, or this throws before
	 * dismiss runs.
	 */
	@Override
	public void onClick(View v) {
		DialogListener cancelButton = ConfirmationDialog.listener;
		if (cancelButton == null) {
			throw new NullPointerException("Listener no longer exists for mCancelButton");
		}
		DialogListener cancelListener = (DialogHost.CancelHandler) cancelButton;
		dialog.dismiss();
	}
}
