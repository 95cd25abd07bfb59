/*
 * Pads every item of a RecyclerView by the same half-space on all four sides, so neighbours end up
 * a full space apart and the outer edges get half.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of a GIF grid: half the space on each side of every cell.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpace;

    public SpacingItemDecoration(int space) {
        // Integer division: a space of 5 gives 2 per side, so 4 between cells.
        this.halfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
