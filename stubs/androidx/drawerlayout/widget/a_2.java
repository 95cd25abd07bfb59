// Stands in for DrawerLayout.ViewDragCallback (private in androidx.drawerlayout) as the shrunk build named it
// (androidx.drawerlayout.widget.a_2): its peek runnable is CaseRunnable case 7. D is the edge's absolute gravity, E its
// drag helper and G the layout; the methods reach the layout's package-level members as the callback does.
package androidx.drawerlayout.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class a_2 {
    public final int D;
    public ViewDragHelper E;
    public final DrawerLayout G;
    /** Stands for the layout's private mChildrenCanceledTouch: set once the peek has cancelled the children's touch. */
    public boolean childrenCanceledTouch;

    public a_2(DrawerLayout layout, int gravity) {
        this.G = layout;
        this.D = gravity;
    }

    public View findDrawer(int gravity) {
        return G.findDrawerWithGravity(gravity);
    }

    public void setPeeking(DrawerLayout.LayoutParams layoutParams) {
        layoutParams.isPeeking = true;
    }
}
