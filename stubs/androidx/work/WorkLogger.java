// Stands in for work-runtime's Logger (androidx.work.Logger) as ConstraintTrackingWorker's code in the shrunk build
// calls it, with the messages the build dropped: get() is the logger, debug() and error() log a debug and an error
// line, debug(Throwable) a debug line with its cause.
package androidx.work;

public final class WorkLogger {
    private static final String TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr");
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    /**
     * Logs the same fixed text for every debug step, whereas the worker's own code logs a
     * different message for each step.
     */
    public void debug() {
        Logger.get().debug(TAG, "constraint tracking step");
    }

    public void error() {
        Logger.get().error(TAG, "No worker to delegate to.");
    }

    public void debug(Throwable throwable) {
        Logger.get().debug(TAG, "Delegated worker threw exception in startWork.", throwable);
    }
}
