/*
 * Shows search suggestions as chips in a single horizontal row. loadSuggestions cancels any
 * pending request and asks the GifPresenter for new ones, passing 10; results come back through
 * the SearchSuggestionView callbacks, which turn each suggestion into a GifItem with a cycling
 * chip colour, put them in the adapter and hide the row when there are none or the request failed.
 * Clicks from the adapter pass through this view to a listener set with
 * setOnSearchSuggestionClickListener.
 */
package com.landeza.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.gifs.GifItem;
import app.sybeza.SearchSuggestionAdapter;

import com.renrevan.kiss.R;

import com.ixdarex.android.core.util.AbstractWeakReferenceUtils;
import com.ixdarex.android.core.weakref.IWeakRefObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import presenter.GifPresenter;

import listener.OnSearchSuggestionClickListener;

import retrofit2.Call;

import gif.search.SearchSuggestionView;

import widget.SpacingItemDecoration;

public class SearchSuggestionRecyclerView extends RecyclerView implements IWeakRefObject<Context>, SearchSuggestionView, OnSearchSuggestionClickListener {
    /**
     * The context is held weakly; hasRef passes this reference to
     * AbstractWeakReferenceUtils.isAlive.
     */
    public final WeakReference contextRef;
    public final GifPresenter presenter;
    public final SearchSuggestionAdapter adapter;

    /**
     * The request most recently returned by the presenter; each loadSuggestions call replaces it.
     */
    public Call call;

    public OnSearchSuggestionClickListener listener;

    public SearchSuggestionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.contextRef = new WeakReference(context);
        this.presenter = new GifPresenter(this);

        this.adapter = new SearchSuggestionAdapter(this);

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(contextRef);

        setAdapter(adapter);
        // One span with horizontal orientation lays the chips out in a single scrolling row.
        setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        addItemDecoration(itemDecoration);
    }

    @Override
    public WeakReference<Context> getWeakRef() {
        return contextRef;
    }

    @Override
    public final boolean hasRef() {
        return AbstractWeakReferenceUtils.isAlive(contextRef);
    }

    @Override
    public final void onSearchSuggestionClick(int position, String data, String extra) {
        // Until a listener is set, clicks are dropped here.
        if (listener != null) {
            listener.onSearchSuggestionClick(position, data, extra);
        }
    }

    public void setOnSearchSuggestionClickListener(OnSearchSuggestionClickListener listener) {
        this.listener = listener;
        // The adapter reports clicks to this view, which forwards them to listener; this setter is
        // where that link is made.
        adapter.listener = this;
    }

    /** Colours of the chips, in turn. */
    public static final int[] CHIP_COLORS = new int[]{R.color.gif_suggestion_1, R.color.gif_suggestion_2,
            R.color.gif_suggestion_3, R.color.gif_suggestion_4};

    /** Asks the GIF service for the searches related to the query, in place of a pending ask. */
    public void loadSuggestions(String query) {
        // Only the latest request is kept: an earlier one is cancelled before the new call is
        // stored.
        if (call != null) {
            call.cancel();
        }
        call = presenter.loadSuggestions(getContext(), query, 10);
    }

    @Override
    public void onReceiveSearchSuggestionsSucceeded(String query, List<String> suggestions) {
        List<GifItem> items = new ArrayList<>();
        for (int i = 0; i < suggestions.size(); i++) {
            // Colours cycle by index: with four colours, the fifth suggestion (index 4) gets
            // colour index 0 again.
            items.add(new GifItem(CHIP_COLORS[i % CHIP_COLORS.length], query, suggestions.get(i)));
        }
        adapter.insert(items, false);
        // An empty result hides the row instead of showing an empty strip.
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void onReceiveSearchSuggestionsFailed(String query, Throwable error) {
        // A failed request hides the row; results from an earlier load are not shown.
        setVisibility(GONE);
    }
}
