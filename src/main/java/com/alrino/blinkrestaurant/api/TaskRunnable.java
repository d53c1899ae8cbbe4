package com.alrino.blinkrestaurant.api;

import java.util.concurrent.CancellationException;

public final class TaskRunnable implements Runnable {

    public final TaskDispatcher dispatcher = null;
    public final TaskResultSink completer;
    public final TaskContinuation task;
    public final SourceTask input;

    public TaskRunnable(TaskResultSink completer, TaskContinuation task, SourceTask input) {
        this.completer = completer;
        this.task = task;
        this.input = input;
    }

    /**
     * Exactly one completer method is called. CancellationException must be caught before
     * Exception because it is a subclass. Errors that are not Exceptions propagate and set
     * nothing.
     */
    @Override
    public void run() {
        //Try to complete the task
        try {
            //Get the result of the task
            Object result = task.then(input);
            //Sets the result as the task completes
            completer.setResult(result);
        } catch (CancellationException ignored) {
            //If the task is cancelled during execution
            completer.setCancelled();
        } catch (Exception error) {
            //If the task throws an exception during execution
            completer.setException(error);
        }
    }
}
