/*
 * Selects the add handler by type and casts host to the class that case expects. A mismatched host
 * throws ClassCastException, and an unknown type throws IllegalStateException, both on the first
 * tap. Both cases pass the pack's identifier and name with the same provider authority.
 */
package callbacks;

import androidx.fragment.app.Fragment;

import com.renrevan.love.fb.StickerPackListActivity;

import app.analytics.Analytics;
import stickers.StickerPack2;
import stickers.StickerPackCallback;

/**
 * The add-button callback of the bundled-pack lists, chosen by case number: 24 adds the pack from
 * fb/StickerPackListActivity, 3 from the store's bundled-packs tab (app.stickers4
 * StickerPackListFragment). Both add it under the bundled packs' provider authority.
 */
public final class FileSource implements StickerPackCallback {

    /**
     * Must match the authority of the content provider that serves the bundled packs, or the add
     * request points at no provider.
     */
    public static final String AUTHORITY = "com.renrevan.kiss.stickercontentprovider";

    public final int type;
    public final Object host;

    public FileSource(Object host, int type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onAddButtonClicked(StickerPack2 pack) {
        switch (type) {
            case 24:
                ((StickerPackListActivity) host).addToWhatsApp(pack.identifier, pack.name, AUTHORITY);
                break;
            case 3:
                Analytics.requestAddPack((Fragment) host, pack.identifier, pack.name, AUTHORITY);
                break;
            default:
                throw new IllegalStateException("no add callback for case " + type);
        }
    }
}
