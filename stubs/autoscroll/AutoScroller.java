// Stands in for androidx.core's AutoScrollHelper as ListPopupWindow's drag-to-open uses it (its state is private):
// the state that its scroll-animation runnable (CaseRunnable case 5) reads, for a ListView target.
package autoscroll;

import android.view.View;
import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

public class AutoScroller {
    public final View target;
    public final ListView listTarget;
    public final RampScroller scroller = new RampScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(ListView listTarget) {
        this.target = listTarget;
        this.listTarget = listTarget;
    }

    /** True while the scroller moves in a direction the list can still scroll. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.velocity);
        return direction != 0 && ListViewCompat.canScrollList(listTarget, direction);
    }
}
