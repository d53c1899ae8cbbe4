package com.alrino.blinkrestaurant.api;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * The listener ViewAnimatorSet reports to: androidx's ViewPropertyAnimatorListener.
 */
public interface ViewAnimationListener extends ViewPropertyAnimatorListener {
}
