package com.alrino.blinkrestaurant.api;

/**
 * The fast scroller's view provider as FastScrollListener reads it: only the members it references.
 */
public interface ViewProvider {
    Object getHandleBehavior();

    Object getBubbleBehavior();
}
