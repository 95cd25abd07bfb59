/*
 * Click handler for pack list rows: type 0 opens the details screen for the pack, and any other
 * type hands the pack to the adapter's StickerPackCallback.
 */
package stickers;

import android.content.Intent;
import android.view.View;

import com.renrevan.love.fb.StickerPackDetailsActivity;

public final class StickerPackClickListener implements View.OnClickListener {

    /**
     * The adapter uses 0 for the row and 1 for the add button.
     */
    public final int type;

    public final StickerPackAdapter adapter;
    public final StickerPack2 pack;

    public StickerPackClickListener(StickerPackAdapter adapter, StickerPack2 pack, int type) {
        this.type = type;

        this.adapter = adapter;
        this.pack = pack;
    }

    @Override
    public final void onClick(View v) {
        StickerPack2 pack = this.pack;
        switch (this.type) {
            case 0:
                Intent intent = new Intent(v.getContext(), StickerPackDetailsActivity.class);
                // true shows the up button, unlike the details screen that the entry screen opens
                // directly.
                intent.putExtra("show_up_button", true);
                intent.putExtra("sticker_pack", pack);
                v.getContext().startActivity(intent);
                break;
            default:
                StickerPackCallback callback = this.adapter.callback;
                callback.onAddButtonClicked(pack);
                break;
        }
    }
}
