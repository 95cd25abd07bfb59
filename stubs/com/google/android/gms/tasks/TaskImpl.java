// Stands in for play-services-tasks' Task implementation (not served): a task that has finished, with an
// exception or not, or was canceled.
package com.google.android.gms.tasks;

public class TaskImpl extends Task {
    public boolean canceled;
    public Exception exception;

    @Override
    public boolean isSuccessful() {
        return !canceled && exception == null;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Exception getException() {
        return exception;
    }
}
