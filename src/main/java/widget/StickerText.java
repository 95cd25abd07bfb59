package widget;

/**
 * Listener type taken by CurvedCornerImageView.setOnCornerChangeListener; that setter keeps
 * nothing, so no member is ever called.
 */
public interface StickerText {
}
