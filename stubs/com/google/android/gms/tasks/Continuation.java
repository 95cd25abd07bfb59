// Stands in for play-services-tasks' Continuation (not served).
package com.google.android.gms.tasks;

public interface Continuation {
    /**
     * Raw and without a throws clause, unlike the generic Continuation of play-services-tasks,
     * whose then may throw any Exception.
     */
    Object then(Task task);
}
