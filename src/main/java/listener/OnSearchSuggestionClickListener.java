/*
 * Callback for a tap on one suggestion row: it gets the row, the query the suggestion belongs to,
 * and the chosen text.
 */
package listener;

/**
 * Tap on a related search: the row's position, the query it relates to and the suggestion.
 */
public interface OnSearchSuggestionClickListener {

    void onSearchSuggestionClick(int position, String query, String suggestion);
}
