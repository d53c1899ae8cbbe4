/*
 * Stores the given context in Global.CONTEXT, which the Toasts and local broadcasts here read, so
 * it must run before them.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Context;

import com.alrino.blinkrestaurant.utilities.Global;

/**
 * Gives Global the application context as soon as it has a base context.
 */
public class ContextHelper {

    public static void init(Context context) {
        Global.CONTEXT = context;
    }
}
