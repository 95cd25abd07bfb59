/*
 * Holds one sticker image of the pack editor's grid, keeps a reference to the editing activity,
 * and pads the image evenly.
 */
package app.stickers;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;
import com.renrevan.lovestickerswautils.weiget.CSImageView;

public final class StickerEditViewHolder extends RecyclerView.ViewHolder {
    public final PackEditActivity activity;

    public StickerEditViewHolder(PackEditActivity activity, CSImageView imageView) {
        // The CSImageView is itself the item view; no layout is inflated around it.
        super(imageView);
        this.activity = activity;
        // Equal padding from sticker_item_padding is applied on all four sides, once, when the
        // holder is created.
        int padding = imageView.getResources().getDimensionPixelSize(R.dimen.sticker_item_padding);
        imageView.setPadding(padding, padding, padding, padding);
    }
}
