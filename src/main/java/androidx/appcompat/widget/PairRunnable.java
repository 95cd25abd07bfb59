/*
 * Runs one of two deferred actions chosen by the kind given at construction, with first and second
 * as its arguments. Kind 10 settles a ConstraintTrackingWorker's future from its delegate's
 * future, kind 11 makes the second value, a View, visible, and any other kind does nothing.
 */
package androidx.appcompat.widget;

import android.view.View;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.impl.workers.ConstraintTrackingWorkerAccess;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runnable built with a case number and two values.
 * Case 10: ConstraintTrackingWorker's listener on its delegate's future: under the worker's lock,
 * a retry when the constraints stopped being met meanwhile, else the worker's result follows the
 * delegate's.
 * Case 11: GifDetailsActivity's add button, shown once the screen is laid out.
 */
public final class PairRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) first;
                // Holding the worker's lock makes the constraint check and the setting of the
                // future one step, so a constraint change cannot fall between them.
                synchronized (ConstraintTrackingWorkerAccess.lock(worker)) {
                    if (ConstraintTrackingWorkerAccess.constraintsUnmet(worker)) {
                        ConstraintTrackingWorkerAccess.setFutureRetry(worker);
                    } else {
                        ConstraintTrackingWorkerAccess.future(worker).setFuture((ListenableFuture<ListenableWorker.Result>) second);
                    }
                }
                return;
            case 11:
                ((View) second).setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
