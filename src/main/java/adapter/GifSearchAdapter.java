/*
 * Feeds a RecyclerView with GIF search results. insert rebuilds or extends the item list,
 * getItemViewType reads each item's type, onCreateViewHolder picks a header, a "no GIFs" row or a
 * GIF cell from that type, and onBindViewHolder fills the holder. The header and the no-results
 * row are shared static items, and both take the full row width. The query field must be set
 * before the header binds, because the header reloads its suggestions whenever the query differs
 * from the one it last loaded.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.search.SuggestionClickListener;

import com.renrevan.kiss.R;
import com.landeza.android.doo.search.activity.SearchActivity;
import com.landeza.android.sdk.widget.SearchSuggestionRecyclerView;
import com.ixdarex.android.core.model.impl.Result;
import com.ixdarex.android.core.widget.adapter.AbstractRVItem;
import com.ixdarex.android.core.widget.adapter.ListRVAdapter;
import com.ixdarex.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import java.util.List;

/**
 * Search results: a header row with the related searches, then the GIFs in two columns, or a
 * "no GIFs" row when the first page is empty.
 */
public class GifSearchAdapter extends ListRVAdapter<SearchActivity> {
    /**
     * These sit beside ResultRVItem.TYPE_GIF (2), so the three row kinds stay distinct.
     * onCreateViewHolder turns any type other than 1 and 3 into a GIF cell.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_NO_RESULTS = 3;

    /**
     * Static, so every adapter shares this one instance, and insert adds this same object back
     * after clearing the list.
     */
    public static final AbstractRVItem HEADER_ITEM = new AbstractRVItem(TYPE_HEADER, "header") {
    };
    public static final AbstractRVItem NO_RESULTS_ITEM = new AbstractRVItem(TYPE_NO_RESULTS, "no_results") {
    };

    /** Gets the taps on the related searches. */
    public SuggestionClickListener itemListener;
    /** The query whose results are shown; the header asks for the searches related to it. */
    public String query = "";

    /**
     * Inner rather than static, so a suggestion tap can reach the adapter's current itemListener.
     */
    public class HeaderViewHolder extends StaggeredGridLayoutItemViewHolder<SearchActivity> {
        public final SearchSuggestionRecyclerView suggestions;
        /**
         * Null until the first bind, so the first bind always loads suggestions because
         * query.equals(null) is false.
         */
        public String loadedQuery;

        public HeaderViewHolder(View itemView, SearchActivity activity) {
            super(itemView, activity);
            suggestions = itemView.findViewById(R.id.gif_rv_suggestions);
            // itemListener is read when the tap happens, so a listener set after the holder was
            // created still gets taps. With no listener the tap is dropped.
            suggestions.setOnSearchSuggestionClickListener((position, query, suggestion) -> {
                if (itemListener != null) {
                    itemListener.onSuggestionClick(position, query, suggestion);
                }
            });
        }

        public void bind(String query) {
            setFullSpan(true);
            // Skips reloading when this header already shows the query, for example after
            // notifyDataSetChanged from an appended page. query must not be null here, or equals
            // throws.
            if (!query.equals(loadedQuery)) {
                loadedQuery = query;
                suggestions.loadSuggestions(query);
            }
        }
    }

    public GifSearchAdapter(SearchActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewType(int position) {
        return getList().get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                // The header layout must contain gif_rv_suggestions, because HeaderViewHolder
                // looks it up in its constructor.
                return new HeaderViewHolder(inflater.inflate(R.layout.gif_item_search_header, parent, false), getWeakRef().get());
            case TYPE_NO_RESULTS:
                return new StaggeredGridLayoutItemViewHolder<>(inflater.inflate(R.layout.gif_item_no_results, parent, false), getWeakRef().get());
            default:
                // Every other type becomes a GIF cell built with span count 2, so GifViewHolder
                // divides the parent width by 2.
                return new GifViewHolder(inflater.inflate(R.layout.gif_item_gif, parent, false), getWeakRef().get(), parent, 2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbstractRVItem item = getList().get(position);
        // The holder class, not the item, picks the binding. A GIF holder casts its item to
        // ResultRVItem, which holds only while each view type maps to exactly one holder class.
        // The else branch is the no-results row.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(query);
        } else if (holder instanceof GifViewHolder) {
            ((GifViewHolder) holder).bind(((ResultRVItem) item).result);
        } else {
            ((StaggeredGridLayoutItemViewHolder) holder).setFullSpan(true);
        }
    }

    /**
     * Results are a List of Result. A first page (isAppend false) takes the place of the GIFs shown,
     * keeping the header; an empty first page shows the "no GIFs" row.
     */
    @Override
    public void insert(List results, boolean isAppend) {
        // The backing list is edited in place, so every path ends in the notifyDataSetChanged
        // below.
        List<AbstractRVItem> list = getList();
        if (!isAppend) {
            // The header survives only when it was already first. For example, [header, gif, gif]
            // followed by a new first page becomes [header, ...new results].
            boolean header = !list.isEmpty() && list.get(0).getType() == TYPE_HEADER;
            list.clear();
            if (header) {
                list.add(HEADER_ITEM);
            }
        }
        // Drops a leftover no-results row so appended GIFs never appear after it. This does
        // nothing when the row is absent.
        list.remove(NO_RESULTS_ITEM);
        // Each element is cast to Result, so an element of another type throws ClassCastException
        // partway through and leaves the list partly filled.
        for (Object result : results) {
            list.add(new ResultRVItem((Result) result));
        }
        // Only an empty first page shows the row. An empty appended page leaves the list as it
        // was, apart from the removal above.
        if (!isAppend && results.isEmpty()) {
            list.add(NO_RESULTS_ITEM);
        }
        notifyDataSetChanged();
    }
}
