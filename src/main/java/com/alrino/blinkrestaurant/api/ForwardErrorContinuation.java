/*
 * Wraps a continuation so that only successful tasks reach it: a faulted task's exception is moved
 * into a new task, a cancelled task returns the shared Task.CANCELLED, and any other task is
 * continued with the wrapped continuation.
 */
package com.alrino.blinkrestaurant.api;

public class ForwardErrorContinuation<TOut, TIn> implements Continuation<TIn, Task<TOut>> {

    public final Continuation<TIn, Task<TOut>> continuation;
    public final CancellationToken nullSource = null;

    public ForwardErrorContinuation(Task<TOut> tcs,
                                    Continuation<TIn, Task<TOut>> continuation) {
        this.continuation = continuation;
    }

    @Override
    public Task<TOut> then(Task<TIn> task) throws Exception {
        if (task.isFaulted()) {
            Exception error = task.getException();
            Task<TOut> result = new Task<>();
            if (!result.trySetException(error)) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            return result;
        } else if (task.isCancelled()) {
            return (Task<TOut>) Task.CANCELLED;
        } else {
            // nullSource is always null, so this chained step runs without a cancellation token.
            return task.continueWith(continuation, Task.IMMEDIATE_EXECUTOR, nullSource);
        }
    }
}
