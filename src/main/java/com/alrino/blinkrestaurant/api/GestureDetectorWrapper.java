package com.alrino.blinkrestaurant.api;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Holds the platform GestureDetector that GestureFrameLayout feeds its touches to.
 */
public class GestureDetectorWrapper {
    public final GestureDetector impl;

    public GestureDetectorWrapper(Context context, GestureDetector.OnGestureListener listener) {
        impl = new GestureDetector(context, listener);
    }
}
