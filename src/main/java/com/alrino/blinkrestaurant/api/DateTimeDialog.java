/*
 * Builds a dialog whose date picker and time picker both write into selectedCalendar, so the
 * calendar always holds the current pick. The arguments Bundle must carry initialDate, minDate and
 * maxDate as Date, plus is24HourTime; without them getArguments() is null or the casts fail. The
 * OK and Cancel buttons get listeners that hold this dialog and read selectedCalendar and the
 * static listener.
 */
package com.alrino.blinkrestaurant.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.alrino.blinkrestaurant.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The date-time picker: a date and a time between the arguments' minDate and maxDate, starting at
 * initialDate. OK (OkButtonClickListener) checks the pick against the branch timings; Cancel
 * (CancelClickListener) tells the listener.
 */
public class DateTimeDialog extends DialogFragment {
    /**
     * Set by whoever shows the picker, before showing it.
     */
    public static DateTimeSelectListener listener;
    /**
     * Locale.US yields a Gregorian calendar whatever the device locale, so the YEAR and MONTH read
     * below match what the DatePicker expects.
     */
    public Calendar selectedCalendar = Calendar.getInstance(Locale.US);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_time, container, false);
        Bundle arguments = getArguments();
        // The calendar is seeded before the pickers are set up, so both start from it. Its seconds
        // and milliseconds stay as in initialDate, because the pickers only ever set date, hour
        // and minute.
        selectedCalendar.setTime((Date) arguments.getSerializable("initialDate"));
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        datePicker.setMinDate(((Date) arguments.getSerializable("minDate")).getTime());
        datePicker.setMaxDate(((Date) arguments.getSerializable("maxDate")).getTime());
        // The date callback sets only year, month and day, keeping any hour and minute already
        // picked. Month is zero-based, as in Calendar.
        datePicker.init(selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH), selectedCalendar.get(Calendar.DAY_OF_MONTH),
                (picker, year, month, day) -> selectedCalendar.set(year, month, day));
        TimePicker timePicker = view.findViewById(R.id.time_picker);
        // The 24-hour flag only changes how the picker displays time; HOUR_OF_DAY is stored 0 to
        // 23 either way.
        timePicker.setIs24HourView(arguments.getBoolean("is24HourTime"));
        timePicker.setHour(selectedCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(selectedCalendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener((picker, hour, minute) -> {
            selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
            selectedCalendar.set(Calendar.MINUTE, minute);
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new OkButtonClickListener(this));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
        return view;
    }
}
