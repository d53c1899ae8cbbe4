/*
 * Completion callback with three outcomes: a result, a cancellation or an exception.
 */
package com.alrino.blinkrestaurant.api;

/**
 * Receives TaskRunnable's outcome: exactly one of these is called.
 */
public interface TaskResultSink {
    void setResult(Object result);

    void setCancelled();

    void setException(Exception error);
}
