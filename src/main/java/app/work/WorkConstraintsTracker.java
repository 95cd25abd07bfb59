package app.work;

import android.content.Context;

import androidx.work.Logger;

import e2.ConstraintController;
import e2.ConstraintsCallback;
import e2.NetworkConstraintController;
import e2.StorageNotLowController;
import e2.TypedConstraintController;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Tracks constraint controllers and reports which work spec ids no controller still holds back.
 * Every read and write of the controllers goes through the lock.
 */
public final class WorkConstraintsTracker implements ConstraintsCallback {
    //One controller for each supported constraint
    public final ConstraintController[] controllers;

    //Notified with the work whose constraints are met
    public final WorkConstraintsCallback callback;

    //Guards access to the controllers
    public final Object lock;
    static {
        Logger.tagWithPrefix("WorkConstraintsTracker");
    }
    public WorkConstraintsTracker(Context context, k2.TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        Context applicationContext = context.getApplicationContext();
        this.callback = callback;
       // The int given to each TypedConstraintController selects its variant. Array order is the
       // order isWorkUnconstrained checks them, so the first blocking controller is the one
       // logged.
       this.controllers = new ConstraintController[] {
                new TypedConstraintController(applicationContext, taskExecutor, 0),
                new TypedConstraintController(applicationContext, taskExecutor, 1), new TypedConstraintController(applicationContext, taskExecutor, 4), new TypedConstraintController(applicationContext, taskExecutor, 2),
               new TypedConstraintController(applicationContext, taskExecutor, 3),
               new NetworkConstraintController(applicationContext, taskExecutor),
               new StorageNotLowController(applicationContext, taskExecutor)
       };
        this.lock = new Object();
    }
    @Override
    public final void onConstraintMet(ArrayList workSpecIds) {
        synchronized(this.lock) {
           ArrayList<String> metIds = new ArrayList<>();
            for (Object item : workSpecIds) {
                String workSpec = (String)item;
                if(this.isWorkUnconstrained(workSpec)) {
                    Logger log = Logger.get();
                   String.format("Constraints met for %s", new Object[] {workSpec});
                    log.a();
                    metIds.add(workSpec);
                }
            }
            WorkConstraintsCallback callback = this.callback;
            if(callback != null) {
                callback.onAllConstraintsMet(metIds);
            }
        }

    }

    /**
     * Callbacks are detached before the tracked ids are replaced and reattached afterwards, so no
     * controller is attached to this tracker while its id set is being swapped.
     */
    public final void replaceWorkSpecs(Collection collection) {
        synchronized(this.lock) {
            for (ConstraintController controller : this.controllers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            for (ConstraintController controller1 : this.controllers) {
                controller1.replace(collection);
            }
            for (ConstraintController controller2 : this.controllers) {
                // Each reattach pushes the controller's current value, so state known before the
                // swap is reported again.
                if (controller2.callback != this) {
                    controller2.callback = this;
                    controller2.updateCallback(this, controller2.currentValue);
                }
            }
        }
    }
    /**
     * Returns false at the first controller that has a value, treats that value as constraining
     * and tracks this id. A null value never blocks, and no match means true.
     */
    public final boolean isWorkUnconstrained(String workSpecId) {
        synchronized(this.lock) {
            for (ConstraintController controller : this.controllers) {
                Object value = controller.currentValue;
                if (value != null && controller.isConstrained(value) && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    Logger log = Logger.get();
                    String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName());
                    log.a();
                    return false;
                }
            }
            return true;
        }
    }
    /**
     * Only controllers that track ids are cleared and unregistered from their tracker; empty ones
     * are left as they are.
     */
    public final void reset() {
        synchronized(this.lock) {
            for (ConstraintController controller0 : this.controllers) {
                ArrayList ids = controller0.matchingWorkSpecIds;
                if (!ids.isEmpty()) {
                    ids.clear();
                    controller0.tracker.removeListener(controller0);
                }
            }
        }
    }
}
