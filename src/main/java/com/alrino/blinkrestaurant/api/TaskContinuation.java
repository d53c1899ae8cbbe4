/*
 * Single callback that turns a SourceTask input into a result object, or throws.
 */
package com.alrino.blinkrestaurant.api;

/**
 * The work TaskRunnable runs.
 */
public interface TaskContinuation {
    Object then(SourceTask input) throws Exception;
}
