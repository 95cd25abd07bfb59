/*
 * Retrofit callback for one page of GIF search results. A successful response stores its next-page
 * key on the GifPresenter and then reaches the GifSearchView through a weak reference. An HTTP
 * error or a missing body is turned into a failure. The isLoadMore flag given at construction is
 * passed back unchanged with either outcome.
 */
package presenter;

import com.ixdarex.android.core.response.impl.GifsResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import views.GifSearchView;

/**
 * Hands one page of GIFs to the GifSearchView, if it is still there, and keeps the next page's key
 * on the presenter. isLoadMore tells a following page from a first one.
 */
public class GifSearchCallback implements Callback<GifsResponse> {
    private final GifPresenter presenter;
    /**
     * Weak, so a pending request does not keep the view alive; a cleared reference or an object of
     * another type makes both callbacks do nothing.
     */
    private final WeakReference<?> viewRef;
    private final boolean isLoadMore;

    public GifSearchCallback(GifPresenter presenter, WeakReference<?> viewRef, boolean isLoadMore) {
        this.presenter = presenter;
        this.viewRef = viewRef;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onResponse(Call<GifsResponse> call, Response<GifsResponse> response) {
        GifsResponse body = response.body();
        // A non-2xx status or a null body goes through onFailure, e.g. a 404 reaches the view as
        // an IOException reading "GIF service answered HTTP 404".
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new IOException("GIF service answered HTTP " + response.code()));
            return;
        }
        // Runs before the view check, so the next key is kept even when the view is gone.
        presenter.setNextPos(body.getNext());
        Object view = viewRef.get();
        if (view instanceof GifSearchView) {
            ((GifSearchView) view).onReceiveSearchResultsSucceed(body, isLoadMore);
        }
    }

    @Override
    public void onFailure(Call<GifsResponse> call, Throwable error) {
        Object view = viewRef.get();
        // A cancelled call reports nothing to the view.
        if (!call.isCanceled() && view instanceof GifSearchView) {
            ((GifSearchView) view).onReceiveSearchResultsFailed(error, isLoadMore);
        }
    }
}
