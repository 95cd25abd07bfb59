// Stands in for Material's SwipeDismissBehavior.SettleRunnable (private) as the shrunk build named it
// (androidx.lifecycle.s0_2): it keeps the view settling frame by frame, and once it has settled after a dismiss
// tells the behavior's dismiss listener.
package androidx.lifecycle;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.behavior.SwipeDismissBehaviorAccess;

public final class s0_2 implements Runnable {
    private final SwipeDismissBehavior behavior;
    private final View view;
    private final boolean dismiss;

    public s0_2(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        ViewDragHelper viewDragHelper = SwipeDismissBehaviorAccess.viewDragHelper(behavior);
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(view, this);
        } else if (dismiss) {
            SwipeDismissBehavior.OnDismissListener listener = SwipeDismissBehaviorAccess.listener(behavior);
            if (listener != null) {
                listener.onDismiss(view);
            }
        }
    }
}
