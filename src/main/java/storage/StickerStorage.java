/*
 * Static helper behind a private constructor; getDirectory returns the absolute path of
 * PreviewAdapter.cacheFile, so it always names the same directory the caches open.
 */
package storage;

import android.content.Context;

import sticker.preview.PreviewAdapter;

/**
 * Where the rendered images of useImageCache packs live: the directory of the disk cache that
 * StickerPackAdapter and StickerDataStore open, with one file per cache key.
 */
public final class StickerStorage {

    private StickerStorage() {
    }

    public static String getDirectory(Context context) {
        return PreviewAdapter.cacheFile(context).getAbsolutePath();
    }
}
