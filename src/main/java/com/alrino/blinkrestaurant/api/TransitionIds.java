package com.alrino.blinkrestaurant.api;

/**
 * The view tag id OverlayRemoveListener clears: the transition library's own.
 */
public final class TransitionIds {
    public static final int save_overlay_view = androidx.transition.R.id.save_overlay_view;
}
