/*
 * Combines several WorkManager constraint controllers into one gate for background work. Each
 * controller watches one device condition and calls back here when the work specs it tracks become
 * met or unmet. onConstraintMet then checks each reported spec against every controller and passes
 * only fully unconstrained ids to the WorkConstraintsCallback. replaceWorkSpecs installs the
 * tracked specs and reset forwards to each controller, and all of this runs under one lock.
 */
package app.work;

import android.content.Context;

import androidx.work.Logger;

import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    //One controller for each supported constraint
    public final ConstraintController[] controllers;

    //Notified with the work whose constraints are met
    public final WorkConstraintsCallback callback;

    //Guards access to the controllers
    public final Object lock;
    private static final String TAG;
    static {
        // tagWithPrefix adds WorkManager's shared log prefix, so these messages group with the
        // library's own output.
        TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    }
    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        // The controllers receive the application context, so they hold no reference to a
        // shorter-lived Activity or Service that was passed in.
        Context applicationContext = context.getApplicationContext();
        this.callback = callback;
       // One controller per constraint kind (battery, network, storage). Array order is the
       // order isWorkUnconstrained checks them, so the first blocking controller is the one
       // logged.
       this.controllers = new ConstraintController[] {
                new BatteryChargingController(applicationContext, taskExecutor),
                new BatteryNotLowController(applicationContext, taskExecutor), new NetworkMeteredController(applicationContext, taskExecutor), new NetworkUnmeteredController(applicationContext, taskExecutor),
               new NetworkNotRoamingController(applicationContext, taskExecutor),
               new NetworkConnectedController(applicationContext, taskExecutor),
               new StorageNotLowController(applicationContext, taskExecutor)
       };
        this.lock = new Object();
    }
    @Override
    public final void onConstraintMet(List workSpecIds) {
        synchronized(this.lock) {
           // A spec that one controller reports as met may still be blocked by another, so each id
           // is checked again against all of them; for example, charging met but no network
           // connection means the id is dropped.
           ArrayList<String> metIds = new ArrayList<>();
            for (Object item : workSpecIds) {
                String workSpec = (String)item;
                if(this.isWorkUnconstrained(workSpec)) {
                    Logger log = Logger.get();
                   String message = String.format("Constraints met for %s", new Object[] {workSpec});
                    log.debug(TAG, message);
                    metIds.add(workSpec);
                }
            }
            // This runs even when metIds is empty, so the callback may receive an empty list.
            WorkConstraintsCallback callback = this.callback;
            // A null callback passed to the constructor turns both notifications into no-ops.
            if(callback != null) {
                callback.onAllConstraintsMet(metIds);
            }
        }

    }

    /**
     * Tells the callback which of these work specs a controller now holds back.
     */
    @Override
    public final void onConstraintNotMet(List workSpecIds) {
        synchronized(this.lock) {
            WorkConstraintsCallback callback = this.callback;
            if(callback != null) {
                // Unlike the met path, these ids are passed on without checking, because one
                // failing controller is enough to hold the work back.
                callback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    public final void replaceWorkSpecs(Collection collection) {
        synchronized(this.lock) {
            // Callbacks are detached first, so replacing specs on one controller cannot call this
            // tracker while other controllers still hold the old set; they are attached again only
            // after every controller has the new collection.
            for (ConstraintController controller : this.controllers) {
                controller.setCallback(null);
            }
            for (ConstraintController controller : this.controllers) {
                controller.replace(collection);
            }
            for (ConstraintController controller : this.controllers) {
                controller.setCallback(this);
            }
        }
    }
    /**
     * Returns true only when no controller constrains the spec. The lock is reentrant, so the
     * calls from onConstraintMet, which already holds it, do not deadlock.
     */
    public final boolean isWorkUnconstrained(String workSpecId) {
        synchronized(this.lock) {
            for (ConstraintController controller : this.controllers) {
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    Logger log = Logger.get();
                    String message = String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName());
                    log.debug(TAG, message);
                    return false;
                }
            }
            return true;
        }
    }
    public final void reset() {
        synchronized(this.lock) {
            for (ConstraintController controller : this.controllers) {
                controller.reset();
            }
        }
    }
}
