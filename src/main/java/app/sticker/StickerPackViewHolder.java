/*
 * Inflates one list row for StickerPackSelectFragment, looks up its title, info and icon
 * container, and fills that container with six empty, fixed-size image views ready for binding.
 */
package app.sticker;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

public final class StickerPackViewHolder extends RecyclerView.ViewHolder {

    public final StickerPackSelectFragment fragment;
    public final TextView infoView;
    public final TextView titleView;
    public final LinearLayout iconsLayout;

    public StickerPackViewHolder(StickerPackSelectFragment fragment, LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the right layout params without
        // adding it; RecyclerView attaches the view itself.
        super(inflater.inflate(R.layout.fragment_sticker_pack_select_item, parent, false));
        this.fragment = fragment;
        titleView = itemView.findViewById(R.id.title);
        infoView = itemView.findViewById(R.id.info);
        iconsLayout = itemView.findViewById(R.id.icons);
        // The six slots are made once per holder. Each is a w-by-w square sized by the small-item
        // dimension, with padding p on every side, and FIT_CENTER scales the image to fit while
        // keeping its aspect ratio.
        for (int i = 0; i < 6; ++i) {
            ImageView imageView = new ImageView(iconsLayout.getContext());
            final Resources resources = imageView.getResources();
            int w = resources.getDimensionPixelSize(R.dimen.sticker_item_in_pack_list_small);
            int p = resources.getDimensionPixelSize(R.dimen.sticker_item_padding_in_pack_list);
            imageView.setPadding(p, p, p, p);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconsLayout.addView(imageView, new LinearLayout.LayoutParams(w, w));
        }
    }
}
