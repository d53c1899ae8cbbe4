/*
 * When a city is picked, stores it, refills the fragment's area list with that city's areas, hands
 * the list to the area spinner and selects its first entry. While locationFound is set, the refill
 * is skipped once.
 */
package com.alrino.blinkrestaurant.api;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	public final LocationSelectFragment fragment;

	public SpinnerSelectionListener(LocationSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (!fragment.locationFound) {
			fragment.selectedCity = fragment.cityNames.get(position);
			fragment.areaNames.clear();
			fragment.areaNames.addAll(fragment.getAreasForCity(fragment.selectedCity));

			fragment.areaSpinner.setItem(fragment.areaNames);
			if (fragment.areaNames.size() > 0) {
				fragment.areaSpinner.setSelection(0);
			}
		}
		// Cleared on every call, so the flag suppresses at most one selection event.
		fragment.locationFound = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
