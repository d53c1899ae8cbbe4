package com.alrino.blinkrestaurant.api;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	public final LocationSelectFragment presenter;

	public SpinnerSelectionListener(LocationSelectFragment presenter) {
		this.presenter = presenter;
	}

	/**
	 * When locationFound is set, this call skips rebuilding the areas and clears the flag, so only
	 * the next selection repopulates.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (!presenter.locationFound) {
			presenter.selectedCity = presenter.cityNames.get(position);
			presenter.areaNames.clear();
			presenter.areaNames.addAll(presenter.getAreasForCity(presenter.selectedCity));

			presenter.areaSpinner.setItem(presenter.areaNames);
			// Selects the first area only if the list is not empty.
			if (presenter.areaNames.size() > 0) {
				presenter.areaSpinner.setSelection(0);
			}
		}
		presenter.locationFound = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
