/*
 * Holds one RecyclerView row for a sticker, looking up its preview ImageView once at construction
 * so binding can reuse it.
 */
package app.sticker3;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

public final class StickerViewHolder extends RecyclerView.ViewHolder {
    public final ImageView preview;

    public StickerViewHolder(View itemView) {
        super(itemView);
        preview = itemView.findViewById(R.id.sticker_preview);
    }
}
