/*
 * Mutable holder of one image's URI, null until a caller sets it.
 */
package app.gallery;

import android.net.Uri;

/**
 * One image that can go into a pack: a gallery photo, a picked document or a pack's own file.
 */
public final class StickerItem {
    public Uri uri;

    public StickerItem() {
    }
}
