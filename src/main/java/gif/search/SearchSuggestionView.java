/*
 * Extends the core view type with the two outcomes of a related-searches request, each tagged with
 * the query it was made for.
 */
package gif.search;

import com.ixdarex.android.core.view.IBaseView;

import java.util.List;

/**
 * The gif search view's own type: IBaseView plus the related-searches results.
 */
public interface SearchSuggestionView extends IBaseView {

    /** The searches related to the query, from presenter.SuggestionsCallback. */
    void onReceiveSearchSuggestionsSucceeded(String query, List<String> suggestions);

    /**
     * Called instead of the success method when the request fails, with the query and the cause.
     */
    void onReceiveSearchSuggestionsFailed(String query, Throwable error);
}
