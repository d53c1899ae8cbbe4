/*
 * A transition reduced to the single cancel call its user needs.
 */
package com.alrino.blinkrestaurant.api;

/**
 * The transition OverlayRemoveListener cancels: only the member it references.
 */
public interface VisibilityTransition {
    void cancel();
}
