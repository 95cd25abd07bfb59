/*
 * Retrofit callback for search suggestions. Success passes the query and the response's results to
 * the SearchSuggestionView, which is held weakly. A non-2xx status or a null body is routed to
 * onFailure as an IOException naming the HTTP code.
 */
package presenter;

import com.ixdarex.android.core.response.impl.SearchSuggestionResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import gif.search.SearchSuggestionView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the searches related to a query to the SearchSuggestionView, if it is still there.
 */
public class SuggestionsCallback implements Callback<SearchSuggestionResponse> {
    private final WeakReference<?> viewRef;
    /**
     * The query the request was made for; it is only handed back, with every result and every
     * error.
     */
    private final String query;

    public SuggestionsCallback(WeakReference<?> viewRef, String query) {
        this.viewRef = viewRef;
        this.query = query;
    }

    @Override
    public void onResponse(Call<SearchSuggestionResponse> call, Response<SearchSuggestionResponse> response) {
        SearchSuggestionResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new IOException("GIF service answered HTTP " + response.code()));
            return;
        }
        Object view = viewRef.get();
        if (view instanceof SearchSuggestionView) {
            ((SearchSuggestionView) view).onReceiveSearchSuggestionsSucceeded(query, body.getResults());
        }
    }

    @Override
    public void onFailure(Call<SearchSuggestionResponse> call, Throwable error) {
        Object view = viewRef.get();
        // Nothing reaches the view when the call was cancelled, or when the view has been
        // collected or is not a SearchSuggestionView.
        if (!call.isCanceled() && view instanceof SearchSuggestionView) {
            ((SearchSuggestionView) view).onReceiveSearchSuggestionsFailed(query, error);
        }
    }
}
