/*
 * Shows one GIF cell in a grid. The constructor fixes the column width from the parent width (or
 * the screen width) and the span count, bind scales the image height to the GIF's shape and starts
 * loading it, and a tap starts GifDetailsActivity with the bound result. A tap before the first
 * bind does nothing, because onClick returns while result is null.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrevan.kiss.R;
import com.landeza.android.doo.search.activity.GifDetailsActivity;
import com.ixdarex.android.core.loader.GlideTaskParams;
import com.ixdarex.android.core.loader.gif.GifLoader;
import com.ixdarex.android.core.model.impl.Image;
import com.ixdarex.android.core.model.impl.Result;
import com.ixdarex.android.core.util.AbstractUIUtils;
import com.ixdarex.android.core.view.IBaseView;
import com.ixdarex.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

/**
 * One GIF of a two-column grid, as tall as its shape asks; a tap opens GifDetailsActivity with the
 * result as the extra "tinyGif".
 */
public class GifViewHolder extends StaggeredGridLayoutItemViewHolder<IBaseView> implements View.OnClickListener {
    public final ImageView image;
    public final int columnWidth;
    public Result result;

    public GifViewHolder(View itemView, IBaseView view, ViewGroup parent, int spanCount) {
        super(itemView, view);
        image = itemView.findViewById(R.id.gif_iv_item);
        // Before the parent has been laid out its width is 0, so the screen width is used instead.
        // For example, 1080 px across 2 spans gives a columnWidth of 540.
        int width = parent.getWidth() > 0 ? parent.getWidth() : AbstractUIUtils.getScreenWidth(itemView.getContext());
        // Math.max keeps a span count of 0 or less from dividing by zero.
        columnWidth = width / Math.max(1, spanCount);
        itemView.setOnClickListener(this);
    }

    public void bind(Result result) {
        this.result = result;
        Image tinyGif = result.getMedias() != null ? result.getMedias().getTinyGif() : null;
        // With no tiny GIF the image is cleared, so a recycled cell shows no old picture. The
        // height and content description from its last bind stay as they were.
        if (tinyGif == null) {
            image.setImageDrawable(null);
            return;
        }
        // The height keeps the GIF's aspect ratio at column width. For example, a column 540 wide
        // and a 200×150 GIF give round(540 × 150 / 200) = 405. A zero size keeps the previous
        // height.
        if (tinyGif.getWidth() > 0 && tinyGif.getHeight() > 0) {
            image.getLayoutParams().height = Math.round(columnWidth * (float) tinyGif.getHeight() / tinyGif.getWidth());
            image.requestLayout();
        }
        image.setContentDescription(result.getContentDescription());
        GifLoader.loadGif(itemView.getContext(), new GlideTaskParams<>(image, tinyGif.getUrl()));
    }

    @Override
    public void onClick(View v) {
        if (result == null) {
            return;
        }
        Context context = itemView.getContext();
        Intent intent = new Intent(context, GifDetailsActivity.class);
        // The whole Result is sent as the extra, so its type must match one of putExtra's
        // Parcelable or Serializable overloads.
        intent.putExtra("tinyGif", result);
        context.startActivity(intent);
    }
}
