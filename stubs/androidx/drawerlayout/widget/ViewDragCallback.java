// Stands in for DrawerLayout.ViewDragCallback (private in androidx.drawerlayout): its peek runnable is CaseRunnable
// case 7. absGravity is the edge's absolute gravity, dragger its drag helper and drawerLayout the layout; the methods
// reach the layout's package-level members as the callback does.
package androidx.drawerlayout.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class ViewDragCallback {
    public final int absGravity;
    public ViewDragHelper dragger;
    public final DrawerLayout drawerLayout;
    /** Stands for the layout's private mChildrenCanceledTouch: set once the peek has cancelled the children's touch. */
    public boolean childrenCanceledTouch;

    public ViewDragCallback(DrawerLayout layout, int gravity) {
        this.drawerLayout = layout;
        this.absGravity = gravity;
    }

    public View findDrawer(int gravity) {
        return drawerLayout.findDrawerWithGravity(gravity);
    }

    public void setPeeking(DrawerLayout.LayoutParams layoutParams) {
        layoutParams.isPeeking = true;
    }
}
