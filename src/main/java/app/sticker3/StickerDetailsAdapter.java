/*
 * Binds each sticker of one category into a grid cell by loading its drawable resource with Glide,
 * and turns a tap into a preview dialog whose listener is the hosting activity. The adapter reads
 * category.stickers live on every call, so that list must not change without a matching notify
 * call.
 */
package app.sticker3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrevan.kiss.R;
import com.renrevan.love.activities.SPDetailsActivity;

import app.sticker4.Sticker;
import packs.StickerCategory;
import sticker.preview.PreviewFragment;

/**
 * The grid of one category's stickers on SPDetailsActivity. A tap opens the sticker's preview,
 * whose add button reaches the activity (PreviewListener).
 */
public final class StickerDetailsAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    public final SPDetailsActivity activity;
    public final LayoutInflater inflater;
    public final StickerCategory category;

    public StickerDetailsAdapter(SPDetailsActivity activity, LayoutInflater inflater, StickerCategory category) {
        this.activity = activity;
        this.inflater = inflater;
        this.category = category;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the cell itself, while parent still
        // supplies the layout params.
        return new StickerViewHolder(inflater.inflate(R.layout.sp_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        final Sticker sticker = category.stickers.get(position);
        // Glide.with(activity) ties the load to the activity's lifecycle, so a pending load stops
        // when the activity is destroyed.
        Glide.with(activity).load(sticker.resId).into(holder.preview);
        // The listener is set again on every bind and captures this position's sticker, so a
        // recycled holder never opens the sticker it showed before.
        holder.preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favourite star has no meaning here (onShare does nothing), so it is hidden.
                PreviewFragment preview = PreviewFragment.newInstance(sticker, null, false, true);
                // The listener is set before show so that the preview's add button reaches the
                // activity from its first display.
                preview.listener = activity;
                preview.show(activity.getSupportFragmentManager(), "sticker_preview");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null sticker list counts as empty, so onBindViewHolder is never asked for a position
        // and never reads the null list.
        return category.stickers == null ? 0 : category.stickers.size();
    }
}
