/*
 * Refreshes the list adapter of the host it was built with, and the index picks the host's type.
 * Each case casts the host and calls notifyDataSetChanged on that host's adapter. No other state
 * is kept, so one class can be posted for several screens.
 */
package runnables;

import app.sticker2.StickerPackFragment;
import app.stickers4.StickerPackListFragment;

import com.renrevan.love.activities.SPStickerPackListActivity;

/**
 * One small Runnable for several hosts; index picks the host: 2 SPStickerPackListActivity,
 * 3 the bundled-packs fragment of the store (app.stickers4.StickerPackListFragment),
 * 4 the love-categories fragment (app.sticker2.StickerPackFragment). run() refreshes the host's
 * list.
 */
public final class IndexedRunnable implements Runnable {
    public final Object host;
    public final int index;

    public IndexedRunnable(Object host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void run() {
        // The host must match the index's type or the cast throws ClassCastException; for example,
        // index 2 with a fragment host fails.
        switch (index) {
            case 2: {
                SPStickerPackListActivity activity = (SPStickerPackListActivity) host;
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                StickerPackListFragment fragment = (StickerPackListFragment) host;
                // A list that is not created yet, or has no adapter, is left alone instead of
                // being dereferenced.
                if (fragment.packList != null && fragment.packList.getAdapter() != null) {
                    fragment.packList.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            case 4: {
                StickerPackFragment fragment = (StickerPackFragment) host;
                if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
                    fragment.recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            // Any other index, including 0 and 1, does nothing.
            default:
                break;
        }
    }
}
