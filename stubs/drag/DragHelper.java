// Stands in for androidx.customview's ViewDragHelper where the shrunk build reaches its package-private
// setDragState (its idle runnable, CaseRunnable case 6): the drag state, 0 when idle.
package drag;

public class DragHelper {
    public int dragState;

    public void setDragState(int state) {
        this.dragState = state;
    }
}
