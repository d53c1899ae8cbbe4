package com.alrino.blinkrestaurant.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small shared helpers for inflating rows and building texts.
 */
public class ViewInflater {

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /**
     * (end - start) * fraction + base; ColorEvaluator passes start as base, giving start at 0 and end at 1.
     */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder concatWith(String text, String more) {
        return new StringBuilder(text).append(more);
    }
}
