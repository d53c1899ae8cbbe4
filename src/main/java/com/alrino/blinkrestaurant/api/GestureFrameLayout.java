/*
 * A FrameLayout that watches touches heading for its children and, on a double tap, sends a local
 * "EVENT_UPDATE" broadcast carrying a CartEvent named "double_tapped_map".
 */
package com.alrino.blinkrestaurant.api;

import androidx.core.view.GestureDetectorCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alrino.blinkrestaurant.utilities.Global;

public class GestureFrameLayout extends FrameLayout {

    public GestureFrameLayout(Context context) {
        super(context);
        // gestureListener is declared below, but field initializers run before the constructor
        // body, so it is already set here.
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
    }

    public GestureDetectorCompat gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // The detector only observes; returning the super result leaves normal interception
        // unchanged, so children still receive the touches.
        return super.onInterceptTouchEvent(ev);
    }

    public final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent("double_tapped_map")));
            return true;
        }
    };
}
