package com.alrino.blinkrestaurant.api;

import android.view.View;
import android.widget.AdapterView;

public class BranchSpinnerItemListener implements android.widget.AdapterView.OnItemSelectedListener {

    public final LocationSelectFragment branchSelector;

    public BranchSpinnerItemListener(LocationSelectFragment branchSelector) {
        this.branchSelector = branchSelector;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes areaNames, so the spinner must be filled from that list in the same
        // order.
        this.branchSelector.selectedArea = branchSelector.areaNames.get(position);
    }

    /**
     * The last selected area is kept when nothing is selected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
