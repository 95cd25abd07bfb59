/*
 * Caches the views of one pack-list row and builds its preview strip. The constructor looks up the
 * title, info, add and added-mark views. It then appends four equal-width cells to the icons
 * container, each holding a centered, fixed-size ImageView. The PacksActivity reference is kept so
 * click listeners such as PackItemClickListener can call back into the list screen.
 */
package app.stickers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PacksActivity;

public final class PackViewHolder extends RecyclerView.ViewHolder {

    public final PacksActivity activity;
    public final View icon;
    public final TextView title;
    public final TextView info;
    public final View addButton;
    public final View addedMark;
    public final LinearLayout iconsContainer;

    public PackViewHolder(PacksActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        icon = itemView.findViewById(R.id.icon);

        title = itemView.findViewById(R.id.title);
        info = itemView.findViewById(R.id.info);
        addButton = itemView.findViewById(R.id.add);
        addedMark = itemView.findViewById(R.id.added);

        iconsContainer = itemView.findViewById(R.id.icons);

        int iconSize;
        ImageView imageView;
        RelativeLayout relativeLayout;
        RelativeLayout.LayoutParams params;

        // Exactly four preview cells are built, once per holder, so code that fills the strip must
        // not expect more children in iconsContainer.
        for (int i = 0; i < 4; i++) {
            imageView = new ImageView(iconsContainer.getContext());
            iconSize = imageView.getResources().getDimensionPixelSize(R.dimen.sticker_item_in_pack_list);
            // Only left padding is set, which spaces the images apart within their cells.
            imageView.setPadding(imageView.getResources().getDimensionPixelSize(R.dimen.sticker_item_padding_in_pack_list), 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            relativeLayout = new RelativeLayout(iconsContainer.getContext());
            // MATCH_PARENT with weight 1 gives each of the four cells an equal share of the
            // container.
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

            // The image is a square sized from the dimension resource and centered in its cell,
            // whatever size the cell ends up.
            params = new RelativeLayout.LayoutParams(iconSize, iconSize);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            relativeLayout.addView(imageView, params);

            iconsContainer.addView(relativeLayout);
        }
    }

}
