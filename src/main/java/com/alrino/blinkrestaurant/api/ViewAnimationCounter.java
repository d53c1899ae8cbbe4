package com.alrino.blinkrestaurant.api;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * The listener ViewAnimatorSet sets on each item: androidx's ViewPropertyAnimatorListenerAdapter.
 */
public class ViewAnimationCounter extends ViewPropertyAnimatorListenerAdapter {
}
