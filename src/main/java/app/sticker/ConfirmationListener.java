package app.sticker;

/**
 * Marks the activity that hosts StickerPreviewFragment (PackActivity). StickerActionListener casts
 * the fragment's activity to it before it deletes or shares a sticker of that activity's pack.
 */
public interface ConfirmationListener {
}
