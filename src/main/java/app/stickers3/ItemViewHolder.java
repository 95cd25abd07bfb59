/*
 * Holds the icon, title and content views of one g_our_aps row, found once by id so
 * PackListAdapter can rebind recycled rows without searching again.
 */
package app.stickers3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevan.kiss.R;

public final class ItemViewHolder {
    public final ImageView iconView;
    public final TextView  titleView;
    public final TextView  contentView;

    public ItemViewHolder(View root) {
        this.iconView    = root.findViewById(R.id.g_ads_icon);
        this.titleView   = root.findViewById(R.id.g_title);
        this.contentView = root.findViewById(R.id.g_content);
    }
}
