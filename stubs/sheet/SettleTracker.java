// Stands in for Material's BottomSheetBehavior.StateSettlingTracker (private): the sheet, its drag helper and the
// state it is settling to; CaseRunnable case 28 is its continue-settling runnable, which settleTo posts again.
package sheet;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SettleTracker {
    public final BottomSheetBehavior behavior;
    public final View sheet;
    public ViewDragHelper viewDragHelper;
    public int targetState;
    public boolean posted;
    private final Runnable settleRunnable = new androidx.activity.CaseRunnable(this, 28);

    public SettleTracker(BottomSheetBehavior behavior, View sheet, ViewDragHelper viewDragHelper) {
        this.behavior = behavior;
        this.sheet = sheet;
        this.viewDragHelper = viewDragHelper;
    }

    /** Keeps settling towards the state on the next animation frame, posting at most one step at a time. */
    public void settleTo(int state) {
        targetState = state;
        if (!posted) {
            ViewCompat.postOnAnimation(sheet, settleRunnable);
            posted = true;
        }
    }
}
