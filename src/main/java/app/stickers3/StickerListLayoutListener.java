/*
 * Runs on every global layout of the sticker pack list and sets the adapter's preview column count
 * from the measured width of the first visible row's preview area.
 */
package app.stickers3;

import android.view.ViewTreeObserver;

import com.renrevan.kiss.R;
import com.renrevan.love.activities.SPStickerPackListActivity;

import packs.StickerPackAdapter;
import adapter.StickerPackViewHolder;

public final class StickerListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SPStickerPackListActivity activity;

    public StickerListLayoutListener(SPStickerPackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        SPStickerPackListActivity activity = this.activity;
        int itemWidth = activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        int firstVisibleIndex = activity.layoutManager.findFirstVisibleItemPosition();
        StickerPackViewHolder holder = (StickerPackViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(firstVisibleIndex);
        // When no row is bound at that position, as before the first layout or with an empty list,
        // the column count stays as it was.
        if (holder != null) {
            // Fit as many previews per row as the row width allows, at most 5.
            int recyclerWidth = holder.previewView.getMeasuredWidth();
            // Example: width 1000 and item 180 give 5 columns, width 300 gives 1, and width 100
            // still gives 1.
            int newSpanCount = Math.min(5, Math.max(recyclerWidth / itemWidth, 1));
            int rowPadding = (recyclerWidth - (itemWidth * newSpanCount)) / Math.max(newSpanCount - 1, 1);
            StickerPackAdapter stickerPackAdapter = activity.adapter;
            // Only a change calls notifyDataSetChanged, which lays the list out again and fires
            // this listener again; this check ends that cycle.
            if (stickerPackAdapter.columns != newSpanCount) {
                stickerPackAdapter.columns = newSpanCount;
                stickerPackAdapter.notifyDataSetChanged();
            }
        }
    }
}
