/*
 * Holds one Activity in a static field that any code may read or replace.
 */
package com.alrino.blinkrestaurant.api;

import android.app.Activity;

/**
 * Keeps the activity the last ViewSettings was made with.
 */
public class ActivityHolder {
    public static Activity activity;
}
