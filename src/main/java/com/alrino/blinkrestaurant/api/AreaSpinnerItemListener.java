/*
 * Copies the spinner's chosen area name into LocationSelectFragment.selectedArea each time the
 * user picks one, so the fragment reads the choice from that field and never queries the spinner
 * itself.
 */
package com.alrino.blinkrestaurant.api;

import android.view.View;
import android.widget.AdapterView;

public class AreaSpinnerItemListener implements android.widget.AdapterView.OnItemSelectedListener {

    public final LocationSelectFragment fragment;

    public AreaSpinnerItemListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes areaNames, so the spinner must be filled from that list in the same
        // order.
        this.fragment.selectedArea = fragment.areaNames.get(position);
    }

    /**
     * The last selected area is kept when nothing is selected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
