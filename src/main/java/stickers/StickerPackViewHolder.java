/*
 * Holds the views of one pack list row, looked up once when the row is inflated so
 * onBindViewHolder can fill them without searching again.
 */
package stickers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

public final class StickerPackViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    /**
     * The four preview slots, filled with stickers 0 to 3 of the bound pack.
     */
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final ImageView image4;

    public final ImageView animationIndicator;

    /**
     * Shows the add or added icon and, for packs not yet whitelisted, takes the add click.
     */
    public final ImageView addButton;

    public StickerPackViewHolder(final View itemView) {
        super(itemView);

        rootView = itemView;

        TextView sizeView;
        sizeView = itemView.findViewById(R.id.sticker_pack_filesize);

       addButton = itemView.findViewById(R.id.add_button_on_list);

        LinearLayout packLinearLayout = itemView.findViewById(R.id.sticker_packs_list_item_image_list);

        animationIndicator = itemView.findViewById(R.id.sticker_pack_animation_indicator);

        image1 = itemView.findViewById(R.id.pack_img_1);
        image2 = itemView.findViewById(R.id.pack_img_2);
        image3 = itemView.findViewById(R.id.pack_img_3);
        image4 = itemView.findViewById(R.id.pack_img_4);
    }

}
