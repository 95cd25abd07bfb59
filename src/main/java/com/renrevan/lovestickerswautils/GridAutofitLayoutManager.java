/*
 * Grid layout manager that fits as many fixed-width columns as the available space allows. It
 * recomputes the span count during layout whenever the column width is new or the view's size has
 * changed since the last pass.
 */
package com.renrevan.lovestickerswautils;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager {

    public int columnWidth;
    public boolean needsRecalculation = true;
    public int lastWidth;
    public int lastHeight;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        // A non-positive width falls back to 48dp converted to pixels, so the division in
        // onLayoutChildren never divides by zero.
        if (columnWidth <= 0) {
            columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        }
        if (columnWidth > 0 && columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;
            needsRecalculation = true;
        }
    }

    // Recalculates the span count whenever the column width or the layout size changes.
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        // Skipped while the view has no size yet, since the span would otherwise be computed from
        // zero space.
        if (((columnWidth > 0) && (width > 0) && (height > 0)) &&
                (needsRecalculation || (lastWidth != width) || (lastHeight != height))) {
            int totalSpace;
            if (getOrientation() == VERTICAL) {
                totalSpace = width - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = height - getPaddingBottom() - getPaddingTop();
            }
            // Space is measured across the scroll axis. For example, 1080px of width, no padding
            // and 200px columns give 5 spans, and a width narrower than one column still gets 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            needsRecalculation = false;
        }
        lastWidth = width;
        lastHeight = height;
        super.onLayoutChildren(recycler, state);
    }
}
