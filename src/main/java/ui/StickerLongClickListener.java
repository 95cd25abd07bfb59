package ui;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.renrevan.love.MainActivity;

import java.io.File;
import java.io.IOException;

import sticker.preview.PreviewAdapter;
import sticker.preview.PreviewFragment;
import stickers.BaseSticker;
import app.sticker4.Sticker;
import util.Analytics;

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
        // Local stickers are previewed from their first cached file. Others get a null uri and
        // their favorite state from favoriteDatabase.
        if (((Sticker) activity.gifItems.get(position)).isLocal()) {
            try {
                final String key = PreviewAdapter.keyFor((BaseSticker) activity.gifItems.get(position));
                // Requires a disk cache entry for key holding at least one file.
                File[] files = (File[]) activity.gifAdapter.diskCache.get(key).files;
                File selectedSticker = files[0];
                Uri stickerAssetUri = Analytics.uriForFile(MainActivity
                        .instance, selectedSticker);
                PreviewFragment stickerPreviewDialogFragment = PreviewFragment.newInstance((Sticker) activity.gifItems.get(position), stickerAssetUri,
                        false, false);
                stickerPreviewDialogFragment.listener = activity;
                stickerPreviewDialogFragment.o(activity.w(),
                        "sticker_preview");
            } catch (IOException e) {
                // On IOException no preview is shown, and the long click is still consumed.
                e.printStackTrace();
            }
        } else {
            PreviewFragment stickerPreviewDialogFragment = PreviewFragment.newInstance((Sticker) activity.gifItems.get(position), null,
                    activity.favoriteDatabase.contains(((Sticker) activity.gifItems.get(position)).id), false);
            stickerPreviewDialogFragment.listener = activity;
            stickerPreviewDialogFragment.o(activity.w(),
                    "sticker_preview");
        }
        // Returning true consumes the long click, so no normal item click follows it.
        return true;
    }
}
