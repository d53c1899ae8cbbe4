/*
 * Two compile-time constants that callers read in place of animation resources.
 */
package com.alrino.blinkrestaurant.api;

/**
 * The default animations ViewSettings names. This build has no such animations: 0 means none.
 */
public final class AnimationRes {
    public static final int modal_activity_open_enter = 0;
    public static final int modal_activity_open_exit = 0;
}
