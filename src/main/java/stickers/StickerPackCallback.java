/*
 * Callback the adapter's add buttons use to hand a chosen pack to the host screen.
 */
package stickers;

public interface StickerPackCallback {

    void onAddButtonClicked(StickerPack2 pack);
}
