/*
 * Gives the fast scroller two behaviours, one for the handle and one for the bubble. Each is told
 * when scrolling starts and when it stops.
 */
package com.alrino.blinkrestaurant.api;

/**
 * The fast scroller's view provider as FastScrollListener reads it: only the members it references.
 */
public interface ViewProvider {
    ViewBehavior getHandleBehavior();

    ViewBehavior getBubbleBehavior();

    /** Shows or hides a view of the scroller as scrolling starts and stops. */
    interface ViewBehavior {
        void onScrollStarted();

        void onScrollFinished();
    }
}
