package gif.search;

import com.ixdarex.android.core.view.IBaseView;

import java.util.List;

/**
 * Adds nothing to IBaseView; it gives the gif search view its own type.
 */
public interface SybeZaView extends IBaseView {

    /** The searches related to the query, from presenter.SuggestionsCallback. */
    void onReceiveSearchSuggestionsSucceeded(String query, List<String> suggestions);

    void onReceiveSearchSuggestionsFailed(String query, Throwable error);
}
