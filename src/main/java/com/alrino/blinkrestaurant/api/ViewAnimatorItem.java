/*
 * Abstract handle on one view's property animation that a set can give a duration and a listener,
 * or cancel. Holding the view weakly means the item alone never keeps it from being
 * garbage-collected.
 */
package com.alrino.blinkrestaurant.api;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

/**
 * One animation of a ViewAnimatorSet: only the members it references.
 */
public abstract class ViewAnimatorItem {
    public WeakReference<View> viewRef;

    public abstract void setDuration(long duration);

    public abstract void setListener(ViewPropertyAnimatorListener listener);

    public abstract void cancel();
}
