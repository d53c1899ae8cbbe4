package com.alrino.blinkrestaurant.api;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
	public final DateTimeDialog dialog;

	public CancelClickListener(DateTimeDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The static listener must be non-null, or this throws before
	 * dismiss runs.
	 */
	@Override
	public void onClick(View v) {
		DateTimeSelectListener listener = DateTimeDialog.listener;
		if (listener == null) {
			throw new NullPointerException("Listener no longer exists for mCancelButton");
		}
		listener.onDateTimeCancel();
		dialog.dismiss();
	}
}
