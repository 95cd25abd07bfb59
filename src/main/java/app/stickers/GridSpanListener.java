/*
 * Recomputes the column count of a grid-laid RecyclerView whenever the view tree lays out, so the
 * number of sticker cells tracks the list's current width.
 */
package app.stickers;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

public final class GridSpanListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GridLayoutManager layoutManager;
    public final RecyclerView recyclerView;

    public GridSpanListener(GridLayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        // Usable width divided by the cell dimension, floored at one; e.g. width 1080 with 20px
        // padding per side and a 200px cell gives 1040 / 200 = 5, while a zero width before first
        // layout still yields 1.
        final int spanCount = Math.max(1, (recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_item_grid_size));
        layoutManager.setSpanCount(spanCount);
    }
}
