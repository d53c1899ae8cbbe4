package com.alrino.blinkrestaurant.api;

import android.text.InputFilter;

import com.hbb20.CountryCodePicker;
import com.alrino.blinkrestaurant.R;

/**
 * Shows a check icon at the end of the phone field while the number is valid.
 */
public class PhoneValidityListener implements CountryCodePicker.PhoneNumberValidityChangeListener {


    public final DetailEditFragment holder;

    public PhoneValidityListener(DetailEditFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onValidityChanged(boolean isValidNumber) {
        if (isValidNumber) {
            holder.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check_number, 0);
        } else {
            holder.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Replaces any existing filters. The maximum length follows the hint's length, so the hint
        // must be set.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(holder.phoneInput.getHint().length());
        holder.phoneInput.setFilters(filterArray);
    }
}
