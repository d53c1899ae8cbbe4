package com.alrino.blinkrestaurant.api;

/**
 * The type of TaskRunnable's dispatcher field: it declares no members.
 */
public interface TaskDispatcher {
}
