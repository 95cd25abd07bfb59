/*
 * Shows a grid of gif search results for the query passed in the Intent under "KEY_QUERY". The
 * presenter, adapter and layout manager are built only for a non-empty query. search() asks
 * ApiClient for 18 results per page from the stored nextPageKey, and GifSearchCallback reports
 * back through the two onReceiveSearchResults methods, which clear isLoadingMore.
 */
package com.landeza.android.doo.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter.GifSearchAdapter;

import androidx.activity.CaseRunnable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LoadMoreScrollListener;

import androidx.appcompat.app.AppCompatActivity;
import base.ButtonClickListener;

import com.renrevan.kiss.R;
import com.landeza.android.doo.search.widget.TenorStaggeredGridLayoutManager;
import com.google.android.gms.ads.AdView;
import com.ixdarex.android.core.network.ApiClient;
import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.util.AbstractListUtils;
import com.ixdarex.android.core.util.AbstractUIUtils;
import com.ixdarex.android.core.widget.adapter.AbstractRVItem;

import decoration.SpacingItemDecoration;

import java.util.ArrayList;

import app.ui.listeners.ImageLoadListener;

import presenter.GifPresenter;
import presenter.GifSearchCallback;

import views.GifSearchView;

public class SearchActivity extends AppCompatActivity implements GifSearchView {

    public TextView queryText;
    public AdView adView;
    public FrameLayout adViewContainer;

    public RecyclerView recyclerView;
    public TenorStaggeredGridLayoutManager layoutManager;

    public GifSearchAdapter adapter;
    /**
     * Empty means the first page; each successful response replaces it with that response's next
     * key.
     */
    public String nextPageKey = "";
    public boolean isLoadingMore;
    public String initialQuery;
    public GifPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_activity_search);

        queryText = findViewById(R.id.as_tv_query);

        recyclerView = findViewById(R.id.as_rv_recyclerview);

        findViewById(R.id.as_ib_back).setOnClickListener(new ButtonClickListener(this, 9));

        Intent intent = getIntent();

        // Trimmed so a query of only spaces counts as empty below.
        initialQuery = intent.getStringExtra("KEY_QUERY").trim();

        adViewContainer = findViewById(R.id.ad_view_container);
        adViewContainer.post(new CaseRunnable(this, 20));

        // With an empty query no presenter or adapter is created, so search must not be called in
        // that case.
        if (!TextUtils.isEmpty(initialQuery)) {
            queryText.setText(initialQuery);
            presenter = new GifPresenter(this);
            adapter = new GifSearchAdapter(this);
            adapter.itemListener = new ImageLoadListener(SearchActivity.this, 1);
            if (initialQuery != null) {
                adapter.query = initialQuery;
            }
            layoutManager = new TenorStaggeredGridLayoutManager();
            recyclerView.addItemDecoration(new SpacingItemDecoration(AbstractUIUtils.dpToPx(this, 4f)));
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, 1));
            search(initialQuery, false);
        }
    }

    /**
     * A fresh search resets the page key, empties the adapter and puts the header item of type 1
     * back at index 0. A load-more keeps the list and continues from nextPageKey.
     */
    public final void search(String query, boolean isLoadMore) {
        if (!isLoadMore) {
            nextPageKey = "";
            adapter.clearList();
            // Make sure the list starts with the header item
            if (AbstractListUtils.isEmpty(adapter.getList())
                    || ((AbstractRVItem) adapter.getList().get(0)).getType() != 1) {
                adapter.getList().add(0, GifSearchAdapter.HEADER_ITEM);
                adapter.notifyItemInserted(0);
            }
        }

        if (!TextUtils.isEmpty(query)) {
            String pageKey = nextPageKey;
            // The isLoadMore flag is passed to the callback and comes back as isAppend.
            String searchQuery = !TextUtils.isEmpty(query) ? query : "";
            ApiClient.getInstance(presenter.getView().getContext())
                    .search(ApiClient.getServiceIds(presenter.getView().getContext()), searchQuery, 18, pageKey, null, null)
                    .enqueue(new GifSearchCallback(presenter, presenter.getWeakRef(), isLoadMore));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** Keeps the next page's key, ends the pending load-more and shows the page. */
    @Override
    public final void onReceiveSearchResultsSucceed(GifsResponse response, boolean isAppend) {
        nextPageKey = response.getNext();
        isLoadingMore = false;
        adapter.insert(response.getResults(), isAppend);
    }

    @Override
    public final void onReceiveSearchResultsFailed(Throwable error, boolean isAppend) {
        // A fresh search still inserts an empty list in non-append mode; a failed load-more keeps
        // the items already shown.
        isLoadingMore = false;
        if (!isAppend) {
            adapter.insert(new ArrayList<>(), false);
        }
        Toast.makeText(this, R.string.gif_service_unreachable, Toast.LENGTH_SHORT).show();
    }
}
