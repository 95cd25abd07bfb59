package com.landeza.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.sybeza.SybeZaSuggestionAdapter;

import com.ixdarex.android.core.util.AbstractWeakReferenceUtils;
import com.ixdarex.android.core.weakref.IWeakRefObject;

import java.lang.ref.WeakReference;

import presenter.GifPresenter;

import listener.OnSearchSuggestionClickListener;

import retrofit2.Call;

import gif.search.SybeZaView;

import widget.SpacingItemDecoration;

/**
 * Single-row horizontal suggestion strip. Clicks from the adapter pass through this view to the
 * outer listener.
 */
public class SearchSuggestionRecyclerView extends RecyclerView implements IWeakRefObject<Context>, SybeZaView, OnSearchSuggestionClickListener {
    /**
     * Held weakly so this view does not pin the context through the presenter and decoration that
     * receive it.
     */
    public final WeakReference contextRef;
    public final GifPresenter presenter;
    public final SybeZaSuggestionAdapter adapter;

    public Call call;

    public OnSearchSuggestionClickListener listener;

    public SearchSuggestionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.contextRef = new WeakReference(context);
        this.presenter = new GifPresenter(this);

        this.adapter = new SybeZaSuggestionAdapter(this);

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(contextRef);

        setAdapter(adapter);
        // One span, horizontal: all suggestions sit in a single scrolling row.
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
        // With no outer listener set, clicks are dropped.
        if (listener != null) {
            listener.onSearchSuggestionClick(position, data, extra);
        }
    }

    /**
     * The adapter is pointed at this view, not at the caller's listener. This keeps the null check
     * in onSearchSuggestionClick in the path.
     */
    public void setOnSearchSuggestionClickListener(OnSearchSuggestionClickListener listener) {
        this.listener = listener;
        adapter.listener = this;
    }
}
