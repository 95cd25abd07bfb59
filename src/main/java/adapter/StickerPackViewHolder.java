/*
 * Looks up the views of one sticker category row once, at construction, so the list's binder can
 * fill them on every bind without searching the layout again. A field is null when the row layout
 * lacks that id.
 */
package adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

/**
 * One row of the love-category list: the name, the sticker count, the "added" mark and a strip of
 * previews (previewView), as wide as the row.
 */
public final class StickerPackViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final TextView titleView;
    public final TextView countView;
    public final View addedView;
    public final LinearLayout previewView;

    public StickerPackViewHolder(View itemView) {
        super(itemView);
        container = itemView;
        titleView = itemView.findViewById(R.id.sp_category_title);
        countView = itemView.findViewById(R.id.sp_category_count);
        addedView = itemView.findViewById(R.id.sp_category_added);
        previewView = itemView.findViewById(R.id.sp_category_previews);
    }
}
