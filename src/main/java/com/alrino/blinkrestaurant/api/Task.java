/*
 * Minimal task whose whole state is one exception field plus identity with the shared CANCELLED
 * instance. It can fault only once, and it runs its continuations synchronously.
 */
package com.alrino.blinkrestaurant.api;

import java.util.concurrent.Executor;

/**
 * The task ForwardErrorContinuation works on: only the members it references.
 */
public class Task<T> {
    /**
     * The only instance for which isCancelled is true; trySetException refuses it.
     */
    public static final Task<?> CANCELLED = new Task<>();
    public static final Executor IMMEDIATE_EXECUTOR = Runnable::run;

    /**
     * Null until trySetException succeeds. A non-null value means faulted.
     */
    public Exception exception;

    public boolean isFaulted() {
        return exception != null;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isCancelled() {
        return this == CANCELLED;
    }

    /**
     * False when the task is already faulted or cancelled.
     */
    public boolean trySetException(Exception error) {
        if (isFaulted() || isCancelled()) {
            return false;
        }
        exception = error;
        return true;
    }

    /**
     * Runs the continuation on this task at once and returns the task it gives.
     */
    public <TOut> Task<TOut> continueWith(Continuation<T, Task<TOut>> continuation, Executor executor, CancellationToken token) throws Exception {
        // The executor and token are ignored. The continuation runs on the calling thread, and its
        // exceptions go straight to the caller.
        return continuation.then(this);
    }
}
