/*
 * Gives each item of a horizontal RecyclerView left and right insets, worked out on every call
 * from its adapter position and the current item count.
 */
package widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdarex.android.core.util.AbstractUIUtils;

import java.lang.ref.WeakReference;

/**
 * Spacing of a one-row strip of chips: 4dp between neighbours, 8dp at both ends.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Held weakly so the decoration does not keep a screen's Context alive; once it is gone no
     * spacing is applied.
     */
    private final WeakReference<Context> contextRef;

    public SpacingItemDecoration(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Context context = contextRef.get();
        if (context == null) {
            // Returning here leaves outRect untouched, so the item gets no extra insets.
            return;
        }
        int space = AbstractUIUtils.dpToPx(context, 4f);
        int end = AbstractUIUtils.dpToPx(context, 8f);
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Neighbours each give half of 4dp, so adjacent chips sit 4dp apart; with 3 items position
        // 0 gets 8dp left and 2dp right, position 2 gets 2dp left and 8dp right, and a lone item
        // gets 8dp on both sides.
        outRect.set(position == 0 ? end : space / 2, 0, position == count - 1 ? end : space / 2, 0);
    }
}
