/*
 * Handles taps on sticker cells in either list. In the media grid (selectable) the tapped image is
 * added to the selection; in the selected strip it is removed by adapter position. Index errors,
 * for example from a stale position or NO_POSITION, are logged to analytics instead of crashing,
 * and the callback runs afterwards in every case.
 */
package app.stickers;

import android.view.View;

import com.renrevan.lovestickerswautils.PackEditActivity;

import app.gallery.StickerItem;

import app.analytics.Analytics;

public final class SelectionClickListener implements View.OnClickListener {
    public final StickerEditViewHolder holder;
    public final boolean selectable;
    public final PackCallback callback;

    public SelectionClickListener(StickerEditViewHolder holder, boolean selectable, PackCallback callback) {
        this.holder = holder;
        this.selectable = selectable;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        PackEditActivity activity = holder.activity;
        String errorName = null;
        String category = null;
        String action = null;
        if (selectable) {
            try {
                // Subtracting 1 skips the leading add cell while editable, matching
                // StickerEditAdapter's binding.
                activity.addSticker((StickerItem) activity.allMediaUris.get(holder.getAdapterPosition() - (activity.editable ? 1 : 0)));
            } catch (IndexOutOfBoundsException ex) {
                errorName = ex.getClass().getName();
                category = "AddOrRemoveException";
                action = "addToSelectedList";
            }
        } else {
            int adapterPosition = holder.getAdapterPosition();
            try {
                // Takes the raw adapter position, since the selected strip has no leading cell.
                PackEditActivity.removeSticker(activity, adapterPosition);
            } catch (IndexOutOfBoundsException ex) {
                errorName = ex.getClass().getName();
                category = "RemoveException";
                action = "removeFromSelectedList";
            }
        }
        if (errorName != null) {
            Analytics.logEvent(activity, category, action, errorName);
        }

        if (callback != null) {
            // Runs even after a logged error, so the caller can refresh in both outcomes.
            callback.onComplete();
        }
    }
}
