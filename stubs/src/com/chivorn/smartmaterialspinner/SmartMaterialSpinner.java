// Stand-in for SmartMaterialSpinner (not served here): a plain android.widget.Spinner that lists items by their toString().
package com.chivorn.smartmaterialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class SmartMaterialSpinner<T> extends Spinner {

    public SmartMaterialSpinner(Context context) {
        super(context);
    }

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a copy of items (position i is items.get(i)); selection and listener behave as in Spinner. */
    public void setItem(List<T> items) {
        ArrayAdapter<T> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new ArrayList<>(items));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    /** The listener hears of the new selection once, after layout, as on a device. */
    @Override
    public void setSelection(int position) {
        super.setSelection(position, false);
    }
}
