package ui;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.renrevan.love.MainActivity;

import java.io.File;
import java.io.IOException;

import sticker.preview.PreviewAdapter;
import sticker.preview.PreviewFragment;
import app.sticker4.GreetingSticker;
import app.sticker4.Sticker;
import app.analytics.Analytics;
import cache.DiskCache;
import cache.DiskCacheSnapshot;

/**
 * Opens the sticker preview dialog for the long-clicked item.
 */
public final class StickerLongClickListener implements AdapterView.OnItemLongClickListener {

    public final MainActivity activity;

    public StickerLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Greetings are previewed from their first cached file. Others get a null uri and
        // their favorite state from favoriteDatabase.
        if (((Sticker) activity.stickers.get(position)).isGreeting()) {
            try {
                final String key = PreviewAdapter.keyFor((GreetingSticker) activity.stickers.get(position));
                // The cache opens in the background and holds an entry once the thumbnail is made;
                // until then the preview shows the picture without its text (a null uri).
                DiskCache diskCache = activity.stickerAdapter.diskCache;
                DiskCacheSnapshot entry = diskCache == null ? null : diskCache.get(key);
                Uri stickerAssetUri = null;
                if (entry != null) {
                    File[] files = entry.files;
                    File selectedSticker = files[0];
                    stickerAssetUri = Analytics.getUriForFile(MainActivity
                            .instance, selectedSticker);
                }
                PreviewFragment stickerPreviewDialogFragment = PreviewFragment.newInstance((Sticker) activity.stickers.get(position), stickerAssetUri,
                        false, false);
                stickerPreviewDialogFragment.listener = activity;
                stickerPreviewDialogFragment.show(activity.getSupportFragmentManager(),
                        "sticker_preview");
            } catch (IOException e) {
                // On IOException no preview is shown, and the long click is still consumed.
                e.printStackTrace();
            }
        } else {
            PreviewFragment stickerPreviewDialogFragment = PreviewFragment.newInstance((Sticker) activity.stickers.get(position), null,
                    activity.favoriteDatabase.isFavorite(((Sticker) activity.stickers.get(position)).name), false);
            stickerPreviewDialogFragment.listener = activity;
            stickerPreviewDialogFragment.show(activity.getSupportFragmentManager(),
                    "sticker_preview");
        }
        // Returning true consumes the long click, so no normal item click follows it.
        return true;
    }
}
