/*
 * Binds each category to an sp_category_item row through StickerPackViewHolder: the title, a
 * formatted count, the added mark, and a preview strip rebuilt on every bind. The strip holds
 * min(columns, count) weighted ImageViews. A click on the row's container starts SPDetailsActivity
 * with the category parcelled as info_pack and its position as select_pack_index. columns is read
 * at bind time, so a change shows only on rows bound after it.
 */
package packs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.love.activities.SPDetailsActivity;

import java.util.ArrayList;

import adapter.StickerPackViewHolder;
import app.sticker4.Sticker;

/**
 * The list of built-in love categories. A row shows the name, the number of stickers, the "added"
 * mark and as many previews as fit the row (columns, set by the list's layout listener). A tap
 * opens the category in SPDetailsActivity.
 */
public class StickerPackAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {
    /** The context the list lives in; null once the adapter is let go. */
    public Context host;
    public final ArrayList<StickerCategory> categories;
    /** Number of previews per row. */
    public int columns = 4;

    public StickerPackAdapter(Context host, ArrayList<StickerCategory> categories) {
        this.host = host;
        this.categories = categories;
    }

    @Override
    public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sp_category_item, parent, false);
        return new StickerPackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerPackViewHolder holder, int position) {
        final StickerCategory category = categories.get(position);
        final Context context = holder.itemView.getContext();
        holder.titleView.setText(category.name);
        // A null sticker list counts as 0, so the row shows no previews.
        int count = category.stickers == null ? 0 : category.stickers.size();
        // The count fills a format argument of sp_sticker_count, not a plural, so the wording does
        // not change with the number.
        holder.countView.setText(context.getString(R.string.sp_sticker_count, count));
        holder.addedView.setVisibility(category.isAdded ? View.VISIBLE : View.GONE);

        // Previews from a recycled row are removed first, or they would pile up with each bind.
        holder.previewView.removeAllViews();
        int size = context.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // Columns 4 with 10 stickers give 4 previews; columns 4 with 2 stickers give 2.
        int shown = Math.min(columns, count);
        for (int i = 0; i < shown; i++) {
            ImageView preview = new ImageView(context);
            // The preview dimension is each view's base width and its fixed height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The space left in the row is shared between the previews.
            params.weight = 1;
            preview.setLayoutParams(params);
            preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each element must be a Sticker carrying a drawable resource id, or this cast throws.
            preview.setImageResource(((Sticker) category.stickers.get(i)).resId);
            holder.previewView.addView(preview);
        }

        // The index sent is the row's position at bind time.
        final int index = position;
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SPDetailsActivity.class);
                // The category is Parcelable, so the detail screen gets an object rebuilt from the
                // parcel, not this instance.
                intent.putExtra("info_pack", category);
                intent.putExtra("select_pack_index", index);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list, not a crash.
        return categories == null ? 0 : categories.size();
    }
}
