/*
 * Single callback method; the implementer decides what a tapped suggestion does.
 */
package app.search;

/**
 * What the search results list does when one of its related searches is tapped: the row's
 * position, the current query and the suggestion.
 */
public interface SuggestionClickListener {

    void onSuggestionClick(int position, String query, String suggestion);
}
