/*
 * Shows related-search suggestions as coloured chips. insert replaces the list wholesale,
 * onCreateViewHolder always inflates a suggestion chip, and onBindViewHolder puts each GifItem's
 * id in the chip's text and tints its background by the item's colour. The click listener is
 * copied onto each holder at bind time, so a listener set later reaches only holders bound after
 * it.
 */
package app.sybeza;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.gifs.GifItem;
import app.sticker4.SearchSuggestionViewHolder;
import listener.OnSearchSuggestionClickListener;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.WrappedDrawable;
import androidx.core.view.TintableBackgroundView;
import androidx.core.view.ViewCompat;

import com.ixdarex.android.core.R;
import com.ixdarex.android.core.util.AbstractListUtils;
import com.ixdarex.android.core.view.IBaseView;
import com.ixdarex.android.core.widget.adapter.ListRVAdapter;
import com.ixdarex.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Every list element must be a GifItem, since view type and binding cast to it.
 */
public final class SearchSuggestionAdapter extends ListRVAdapter {
    /**
     * Read once per bind and copied onto the holder; changing it does not update holders that are
     * already bound.
     */
    public OnSearchSuggestionClickListener listener;

    @Override
    public final int getItemCount() {
        // Counts the base class's list, which insert fills; the adapter has no other source of
        // items.
        return getList().size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is taken from the item, but onCreateViewHolder ignores it and always
        // builds a SearchSuggestionViewHolder.
        return ((GifItem) getList().get(position)).getType();
    }

    @Override
    public final void insert(List list, boolean clearList) {
        // An empty or null list keeps the current items but still refreshes; a non-empty one
        // replaces them all.
        if (AbstractListUtils.isEmpty(list)) {
            notifyDataSetChanged();
        } else {
            // Clearing before addAll replaces the items rather than appending, so [a, b] followed
            // by insert([c]) leaves just [c].
            getList().clear();
            getList().addAll(list);
            // This is a whole-data refresh rather than ranged notifications, so every visible chip
            // is rebound.
            notifyDataSetChanged();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast runs before the instanceof check, so a holder that is not a
        // StaggeredGridLayoutItemViewHolder would throw here. onCreateViewHolder only makes
        // SearchSuggestionViewHolders, which pass.
        StaggeredGridLayoutItemViewHolder h = (StaggeredGridLayoutItemViewHolder)viewHolder;
        // Only SearchSuggestionViewHolders are bound; others are left as they are.
        if (h instanceof SearchSuggestionViewHolder) {
            SearchSuggestionViewHolder item = (SearchSuggestionViewHolder)h;
            GifItem gifItem = (GifItem)getList().get(position);
            // Copied to a local so that one bind sees a single value of the field.
            OnSearchSuggestionClickListener listener = this.listener;
            // A holder without a context, or a null list element, is left unbound.
            if (item.hasContext() && gifItem != null) {
                item.item = gifItem;
                // A null listener does not clear one left on a recycled holder.
                if (listener != null) {
                    item.listener = listener;
                }

                // The id is the chip's text and is also what a click reports as the suggestion.
                final String text = gifItem.getId();
                final TextView label = item.label;
                label.setText(text);
                // color is a resource id, resolved against the holder's context.
                final int color = gifItem.color;
                // Two-state list: the first state set in SearchSuggestionViewHolder.stateSets gets the item
                // color, the second the SDK primary color; ColorStateList uses the first set that
                // matches.
                if (label instanceof TintableBackgroundView) {
                    // The colour list is built on every bind, so a recycled chip takes on the new
                    // item's colour.
                    ViewCompat.setBackgroundTintList(label, new ColorStateList(SearchSuggestionViewHolder.stateSets, new int[] { ContextCompat.getColor(item.getContext(), color), ContextCompat.getColor(item.getContext(), R.color.tenor_sdk_primary_color) }));
                }
                else {
                    // Tinting falls back in order: background tint for a TintableBackgroundView, tint list for a
                    // WrappedDrawable background, then a single tint on a plain background.
                    final Drawable background = label.getBackground();
                    if (background instanceof WrappedDrawable) {
                        DrawableCompat.setTintList(background, new ColorStateList(SearchSuggestionViewHolder.stateSets, new int[] { ContextCompat.getColor(item.getContext(), color), ContextCompat.getColor(item.getContext(), R.color.tenor_sdk_primary_color) }));
                    }
                    else {
                        final Context context = item.getContext();
                        if (context != null && background != null) {
                            // There is no pressed colour here: setTint gives the plain background
                            // one colour for all states.
                            DrawableCompat.setTint(background, ContextCompat.getColor(context, color));
                        }
                        else {
                            // A plain label lacking a background or context fails here instead of
                            // being skipped.
                            throw new IllegalArgumentException("inputs cannot be null, context: " + context + ", drawable: " + background);
                        }
                    }
                }
            }
        }
    }

    /**
     * getWeakRef().get() returns null once the base view has been collected, and the holder is
     * then built with a null view.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int defStyleRes) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new SearchSuggestionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.renrevan.kiss.R.layout.gif_item_search_suggestion, viewGroup, false), (IBaseView) getWeakRef().get());
    }

    public SearchSuggestionAdapter(IBaseView view) {
        // Wraps the view in a WeakReference so the adapter does not keep the view alive.
        super(new WeakReference(view));
    }
}
