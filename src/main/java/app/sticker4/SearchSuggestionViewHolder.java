/*
 * Holds the chip's label view, plus the GifItem and click listener that the adapter sets on bind;
 * a tap does nothing until both are set. In stateSets the negated attribute means "not pressed",
 * and the adapter builds its colour lists in that same order.
 */
package app.sticker4;

import android.view.View;
import android.widget.TextView;

import app.gifs.GifItem;

import com.renrevan.kiss.R;
import com.ixdarex.android.core.view.IBaseView;
import com.ixdarex.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import listener.OnSearchSuggestionClickListener;

/**
 * One related-search chip of app.sybeza.SearchSuggestionAdapter; a tap hands its position, query and
 * suggestion to the listener.
 */
public class SearchSuggestionViewHolder extends StaggeredGridLayoutItemViewHolder<IBaseView> implements View.OnClickListener {
    /** Not pressed, then pressed: the two states of the chip's colour list. */
    public static final int[][] stateSets = new int[][]{
            new int[]{-android.R.attr.state_pressed},
            new int[]{android.R.attr.state_pressed}
    };

    public final TextView label;
    /**
     * Set on every bind, so after recycling it refers to the item the holder currently shows.
     */
    public GifItem item;
    public OnSearchSuggestionClickListener listener;

    public SearchSuggestionViewHolder(View itemView, IBaseView view) {
        super(itemView, view);
        label = itemView.findViewById(R.id.ips_tv_title);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null && item != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending.
            // The item's id is passed as the suggestion, which is the same string the chip shows.
            listener.onSearchSuggestionClick(getAdapterPosition(), item.query, item.getId());
        }
    }
}
