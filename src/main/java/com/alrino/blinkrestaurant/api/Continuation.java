/*
 * Turns a finished Task into a TOut value, and may throw.
 */
package com.alrino.blinkrestaurant.api;

/**
 * Work run on a finished Task, as ForwardErrorContinuation uses it.
 */
public interface Continuation<TIn, TOut> {
    TOut then(Task<TIn> task) throws Exception;
}
