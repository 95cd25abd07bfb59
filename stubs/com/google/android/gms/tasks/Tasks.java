// Stands in for play-services-tasks' Tasks (not served).
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    /**
     * A null exception gives a successful task here, where play-services-tasks rejects a null
     * exception.
     */
    public static Task forException(Exception exception) {
        TaskImpl task = new TaskImpl();
        task.exception = exception;
        return task;
    }
}
