/*
 * Shows trending GIFs and tags for a blank query and hands real searches to SearchActivity.
 * onViewCreated builds both lists and attaches ScrollLoadListener to the grid. On the first resume
 * at which it is visible, onResume sends the tags request and the first page through two
 * GifPresenter instances. The GifView methods here take the results, clearing loading and filling
 * the adapters. The search field and the tags adapter are given this fragment, whose onGifSearch
 * opens the search screen.
 */
package app.sticker2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.EditorActionListener;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.landeza.android.doo.search.activity.SearchActivity;
import com.landeza.android.doo.search.widget.TenorStaggeredGridLayoutManager;
import com.ixdarex.android.core.model.impl.Tag;
import com.ixdarex.android.core.network.ApiClient;
import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.util.AbstractListUtils;
import com.ixdarex.android.core.util.AbstractLocaleUtils;
import com.ixdarex.android.core.util.AbstractUIUtils;

import adapter.RendsAdapter;
import adapter.TagsAdapter;

import decoration.SpacingItemDecoration;

import java.util.Collection;
import java.util.List;

import views.GifSearchListener;
import views.GifView;

import presenter.GifPresenter;
import presenter.TagsCallback;

/**
 * Search screen with a horizontal tag list above a staggered GIF grid that loads more pages on
 * scroll.
 */
public class GifHomeFragment extends Fragment implements GifView, GifSearchListener {
  
    /**
     * The first load in onResume sends this empty query.
     */
    public String searchQuery = "";
    /**
     * True while a page request is pending. ScrollLoadListener sends no request while it is set.
     */
    public boolean loading;
    /**
     * Makes the tag and first-page requests run only on the first resume at which the fragment is
     * visible.
     */
    public boolean searched = false;

    public final static int INITIAL_VALUE = 0;

    /**
     * Kept in a field for ScrollLoadListener; the tags presenter is local and used only once.
     */
    public GifPresenter presenter;

    public RendsAdapter rendsAdapter;
    public TagsAdapter tagsAdapter;

    public RecyclerView tagsView;
    public RecyclerView gifsView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.gif_activity_main, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A resume while the fragment is not visible sends nothing, and the next visible resume
        // tries again.
        if (isVisible() && !searched) {
            // Loads the tag list.
            GifPresenter tagsPresenter = new GifPresenter(this);
            // Taken once here for the UTC offset sent with the tags request.
            Context context = getContext();
            if (!AbstractListUtils.isEmpty((Collection) null)) {
                TextUtils.join(",", (Iterable) null);
            }
            // Queued with enqueue, so onResume returns before the tags arrive.
            ApiClient.getInstance(((GifView) tagsPresenter.getView()).getContext())
                    .getTags(ApiClient.getServiceIds(((GifView) tagsPresenter.getView()).getContext()),
                            AbstractLocaleUtils.getUtcOffset(context))
                    .enqueue(new TagsCallback(tagsPresenter, tagsPresenter.getWeakRef()));
            // ScrollLoadListener calls this presenter for later pages, so scrolling before the
            // first visible resume finds it null.
            presenter = new GifPresenter(this);
            // Passes false for the first page. ScrollLoadListener passes true for the pages that
            // follow.
            presenter.loadGifs(searchQuery, getContext(), false);
            // Set once both requests are queued, whatever their outcome, so a later resume never
            // resends a failed tags or first-page request.
            searched = true;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText editText = view.findViewById(R.id.am_et_search);
        // The search field's action listener receives this fragment with case 1.
        editText.setOnEditorActionListener(new EditorActionListener(this, 1));
        tagsView = view.findViewById(R.id.am_rv_tags);
        // The same instance is set on gifsView and handed to ScrollLoadListener, which reads the
        // last visible position from it.
        final TenorStaggeredGridLayoutManager layoutManager = new TenorStaggeredGridLayoutManager();
        // The tag row scrolls sideways, in normal order.
        tagsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tagsAdapter = new TagsAdapter(this);
        tagsView.setAdapter(tagsAdapter);

        gifsView = view.findViewById(R.id.am_rv_rends);

        rendsAdapter = new RendsAdapter(this);
        // 6 dp of spacing between GIFs, converted to pixels for the screen density.
        gifsView.addItemDecoration(new SpacingItemDecoration(((int) AbstractUIUtils.dpToPx(getContext(), 6f))));
        gifsView.setAdapter(rendsAdapter);
        gifsView.setLayoutManager(layoutManager);
        gifsView.addOnScrollListener(new ScrollLoadListener(this, layoutManager));
    }

    /** A page of trending GIFs: the first replaces the grid, the next ones follow it. */
    @Override
    public final void onReceiveSearchResultsSucceed(GifsResponse response, boolean isAppend) {
        // Cleared before the null check, so a later scroll can request again even when the adapter
        // is missing.
        loading = false;
        if (rendsAdapter != null) {
            // isAppend comes from the loadGifs call: false for the first page and true for the
            // ones after it.
            rendsAdapter.insert(response.getResults(), isAppend);
        }
    }

    @Override
    public final void onReceiveSearchResultsFailed(Throwable error, boolean isAppend) {
        // A later scroll asks again.
        loading = false;
        Log.w("GifHomeFragment", "trending GIFs failed", error);
    }

    @Override
    public final void onReceiveTagsSucceeded(List<Tag> tags) {
        // Tags that arrive while no adapter is set are dropped.
        if (tagsAdapter != null) {
            // Passes false, the same value the first page of GIFs uses to replace the grid.
            tagsAdapter.insert(tags, false);
        }
    }

    @Override
    public final void onReceiveTagsFailed(Throwable error) {
        // Only logged, because searched is already true and no later resume asks for the tags
        // again.
        Log.w("GifHomeFragment", "GIF tags failed", error);
    }

    /** Opens the search screen for the query (a tag or the typed text). */
    @Override
    public final void onGifSearch(String query) {
        Context context = getContext();
        // The context is null once the fragment is detached, and an empty query opens nothing.
        if (context == null || TextUtils.isEmpty(query)) {
            return;
        }
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("KEY_QUERY", query);
        // The search opens in a new activity, leaving this fragment's grid and query as they were.
        startActivity(intent);
    }

}
