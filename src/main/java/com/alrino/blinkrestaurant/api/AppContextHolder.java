/*
 * Exposes MyApplication's static instance as a Context to code that has none of its own.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Context;

import com.alrino.blinkrestaurant.MyApplication;

/**
 * FinestWebView's application context.
 */
public class AppContextHolder {

    public static Context getContext() {
        return MyApplication.instance;
    }
}
