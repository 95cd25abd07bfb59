// Stands in for the package-level access that work-runtime's own ConstraintTrackingWorker runnables have: CaseRunnable case 12
// (setupAndRunConstraintTrackingWork) and androidx.appcompat.widget.PairRunnable case 10 (its future listener) are copies of
// them outside the worker's package. The package-private state is read directly; the two private fields, which
// the library exposes through no member, are reached by reflection.
package androidx.work.impl.workers;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import java.lang.reflect.Field;

public final class ConstraintTrackingWorkerAccess {

    private ConstraintTrackingWorkerAccess() {
    }

    public static Object lock(ConstraintTrackingWorker worker) {
        return worker.mLock;
    }

    public static boolean constraintsUnmet(ConstraintTrackingWorker worker) {
        return worker.mAreConstraintsUnmet;
    }

    public static SettableFuture<ListenableWorker.Result> future(ConstraintTrackingWorker worker) {
        return worker.mFuture;
    }

    public static void setFutureFailed(ConstraintTrackingWorker worker) {
        worker.setFutureFailed();
    }

    public static void setFutureRetry(ConstraintTrackingWorker worker) {
        worker.setFutureRetry();
    }

    /** The parameters the worker was made with, which the delegate is made with too. */
    public static WorkerParameters parameters(ConstraintTrackingWorker worker) {
        return (WorkerParameters) read(worker, "mWorkerParameters");
    }

    /** Keeps the delegate where getDelegate() and onStopped() find it. */
    public static void setDelegate(ConstraintTrackingWorker worker, ListenableWorker delegate) {
        try {
            field("mDelegate").set(worker, delegate);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(ConstraintTrackingWorker worker, String name) {
        try {
            return field(name).get(worker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = ConstraintTrackingWorker.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
