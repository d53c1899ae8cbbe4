package com.alrino.blinkrestaurant.api;

/**
 * The input TaskRunnable hands to its continuation: it declares no members.
 */
public interface SourceTask {
}
