// Stands in for play-services-tasks' Task (com.google.android.gms.tasks.Task, not served).
package com.google.android.gms.tasks;

/**
 * Declares only three status queries and is not generic, unlike play-services-tasks' Task with its
 * result getter, listeners and continuations.
 */
public abstract class Task {
    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract Exception getException();
}
