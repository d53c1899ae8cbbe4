/*
 * The constructor takes a context, a builder key and the listener list, and keeps none of them, so
 * instances carry no state.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Context;

import java.util.List;

/**
 * FinestWebView's hand-over of page events to a builder's listeners; the stand-in page sends
 * none, so nothing is kept.
 */
public class WebViewBroadcastManager {

    public WebViewBroadcastManager(Context context, int key, List<Object> listeners) {
    }
}
