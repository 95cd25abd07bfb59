/*
 * Starts Retrofit requests through the shared ApiClient and enqueues them with callbacks that hold
 * only the weak reference to the view. Paging runs through nextPos: loadGifs clears it for a first
 * page and needs it set before it will ask for the next one. setNextPos stores the key the next
 * request sends. Both load methods return the enqueued call so the caller can keep or cancel it.
 */
package presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixdarex.android.core.network.ApiClient;
import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.response.impl.SearchSuggestionResponse;
import com.ixdarex.android.core.util.AbstractWeakReferenceUtils;
import com.ixdarex.android.core.view.IBaseView;
import com.ixdarex.android.core.weakref.IWeakRefObject;

import java.lang.ref.WeakReference;

import retrofit2.Call;

/**
 * Asks the GIF service for a view (held weakly) and hands the answers back through the callbacks
 * in this package.
 */
public class GifPresenter implements IWeakRefObject<IBaseView> {
    /** GIFs asked for per page by loadGifs. */
    public static final int PAGE_SIZE = 18;

    private final WeakReference<IBaseView> weakRef;
    /** Key of the page after the last one received; empty before the first and after the last. */
    private String nextPos = "";

    public GifPresenter(IBaseView view) {
        this.weakRef = new WeakReference<>(view);
    }

    public IBaseView getView() {
        return weakRef.get();
    }

    @Override
    public WeakReference<IBaseView> getWeakRef() {
        return weakRef;
    }

    @Override
    public boolean hasRef() {
        // True while the view has not been collected.
        return AbstractWeakReferenceUtils.isAlive(weakRef);
    }

    public void setNextPos(String nextPos) {
        // Null is stored as empty, which loadGifs reads as no further page.
        this.nextPos = nextPos != null ? nextPos : "";
    }

    /**
     * Asks for the first page (loadMore false) or the page after the last one received: trending
     * GIFs for an empty query, else the search results. The view, a GifSearchView, gets the page.
     * Returns null, asking nothing, when loadMore comes after the last page.
     */
    public Call<GifsResponse> loadGifs(String query, Context context, boolean loadMore) {
        // A fresh load drops the old key so the service returns the first page.
        if (!loadMore) {
            nextPos = "";
        } else if (TextUtils.isEmpty(nextPos)) {
            // Once nextPos is empty, a load-more call asks nothing, and the null return tells the
            // caller that no request started.
            return null;
        }
        // Both requests send PAGE_SIZE and the current key; search passes its last two arguments
        // as null.
        Call<GifsResponse> call = TextUtils.isEmpty(query)
                ? ApiClient.getInstance(context).getTrending(ApiClient.getServiceIds(context), PAGE_SIZE, nextPos)
                : ApiClient.getInstance(context).search(ApiClient.getServiceIds(context), query, PAGE_SIZE, nextPos, null, null);
        // The callback gets this presenter, the weak view and the loadMore flag.
        call.enqueue(new GifSearchCallback(this, weakRef, loadMore));
        return call;
    }

    /** Asks for searches related to the query; the view, a gif.search.SearchSuggestionView, gets them. */
    public Call<SearchSuggestionResponse> loadSuggestions(Context context, String query, int limit) {
        Call<SearchSuggestionResponse> call = ApiClient.getInstance(context)
                .getSearchSuggestions(ApiClient.getServiceIds(context), query, limit);
        // The query goes with the callback, so the view receives each result together with the
        // search it answers.
        call.enqueue(new SuggestionsCallback(weakRef, query));
        return call;
    }
}
