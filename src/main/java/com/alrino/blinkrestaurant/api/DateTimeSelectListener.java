/*
 * Base for the picker's callback. Subclasses handle a confirmed Date or a cancel, and carry the
 * CartFragment they were made for, readable through the field or getFragment().
 */
package com.alrino.blinkrestaurant.api;

import java.util.Date;

/**
 * The date-time picker's one listener (DateTimeDialog.listener). It knows the cart screen whose
 * branch timings and delivery-time text the OK button uses.
 */
public abstract class DateTimeSelectListener {
    public final CartFragment fragment;

    public DateTimeSelectListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    public CartFragment getFragment() {
        return fragment;
    }

    public abstract void onDateTimeSet(Date date);

    public abstract void onDateTimeCancel();
}
