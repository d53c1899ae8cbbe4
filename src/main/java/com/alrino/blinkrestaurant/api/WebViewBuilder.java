/*
 * Serializable bag of web-view options and content, filled field by field by the caller. The
 * context is transient, so it is left out of serialization and is null in a deserialized copy.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * FinestWebView's builder, with the options ProfileFragment sets; FinestWebViewActivity reads url
 * and data from it.
 */
public class WebViewBuilder implements Serializable {
    public transient Context context;
    /**
     * Boolean objects rather than primitives, so each one stays null until it is set.
     */
    public Boolean showSwipeRefreshLayout, showDivider, showUrl, showIconMenu;
    public String url, data;
    public int key;
    public ArrayList<Object> listeners = new ArrayList<>();
    public int animationOpenEnter, animationOpenExit;

    public WebViewBuilder(Context context) {
        this.context = context;
    }
}
