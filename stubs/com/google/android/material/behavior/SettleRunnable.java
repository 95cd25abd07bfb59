// Stands in for Material's SwipeDismissBehavior.SettleRunnable (private): it keeps the view settling frame by frame,
// and once it has settled after a dismiss tells the behavior's dismiss listener.
package com.google.android.material.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public final class SettleRunnable implements Runnable {
    private final SwipeDismissBehavior behavior;
    private final View view;
    private final boolean dismiss;

    public SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        ViewDragHelper viewDragHelper = behavior.viewDragHelper;
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(view, this);
        } else if (dismiss) {
            SwipeDismissBehavior.OnDismissListener listener = behavior.listener;
            if (listener != null) {
                listener.onDismiss(view);
            }
        }
    }
}
