/*
 * Updates the edit fragment's phone field each time the country code picker reports a validity
 * change. A valid number shows a check icon at the end; otherwise all compound drawables are
 * cleared.
 */
package com.alrino.blinkrestaurant.api;

import android.text.InputFilter;

import com.hbb20.CountryCodePicker;
import com.alrino.blinkrestaurant.R;

public class PhoneValidityListener implements CountryCodePicker.PhoneNumberValidityChangeListener {


    public final DetailEditFragment fragment;

    public PhoneValidityListener(DetailEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidityChanged(boolean isValidNumber) {
        if (isValidNumber) {
            fragment.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check_number, 0);
        } else {
            fragment.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        InputFilter[] filterArray = new InputFilter[1];
        // In both cases input is capped at the hint's length, so a 12-character hint allows 12
        // characters; the field must have a hint set.
        filterArray[0] = new InputFilter.LengthFilter(fragment.phoneInput.getHint().length());
        fragment.phoneInput.setFilters(filterArray);
    }
}
