/*
 * Wraps a sticker grid item view and gives it equal padding on all four sides from a dimension
 * resource.
 */
package app.stickers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

public final class StickerViewHolder extends RecyclerView.ViewHolder {

    public StickerViewHolder(View itemView) {
        super(itemView);
        final int padding = itemView.getResources().getDimensionPixelSize(R.dimen.sticker_item_padding);
        itemView.setPadding(padding, padding, padding, padding);
    }
}
