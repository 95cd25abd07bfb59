/*
 * Holds the views of one sticker pack row and the list fragment that owns it, so click listeners
 * built for the row can reach that fragment to launch intents. The constructor looks up the fixed
 * child views once. It then fills the icons strip with four preview slots, each an ImageView
 * centred inside its own RelativeLayout.
 */
package app.stickers2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

public final class PackViewHolder extends RecyclerView.ViewHolder {

    public final StickerPackListFragment fragment;

    public final TextView title;
    public final View icon;
    public final TextView info;
    public final View add;
    public final View added;
    public final LinearLayout icons;

    public PackViewHolder(StickerPackListFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        icon = itemView.findViewById(R.id.icon);
        title = itemView.findViewById(R.id.title);
        info = itemView.findViewById(R.id.info);
        add = itemView.findViewById(R.id.add);
        added = itemView.findViewById(R.id.added);
        icons = itemView.findViewById(R.id.icons);

        // Preview slots for the first stickers of the pack
        for (int i = 0; i < 4; i++) {
            ImageView sticker = new ImageView(icons.getContext());
            int size = sticker.getResources().getDimensionPixelSize(R.dimen.sticker_item_in_pack_list);
            sticker.setPadding(sticker.getResources().getDimensionPixelSize(R.dimen.sticker_item_padding_in_pack_list), 0, 0, 0);
            sticker.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout fl = new RelativeLayout(icons.getContext());
            // Each slot has weight 1 and MATCH_PARENT size, so the four slots share the strip
            // width equally. The image inside stays a fixed square taken from the dimension
            // resource, with left padding only for spacing.
            fl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            fl.addView(sticker, params);
            icons.addView(fl);
        }
    }
}
