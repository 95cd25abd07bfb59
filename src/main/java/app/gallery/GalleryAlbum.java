/*
 * A plain holder with public fields and no logic; items and cover stay null until a caller sets
 * them.
 */
package app.gallery;

import java.util.ArrayList;

/**
 * One gallery bucket (or all photos): its images, newest first, and the image shown as its cover.
 */
public final class GalleryAlbum {
    public ArrayList<StickerItem> items;
    public StickerItem cover;

    public GalleryAlbum() {
    }
}
