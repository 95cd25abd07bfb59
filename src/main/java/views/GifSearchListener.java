/*
 * A single-method interface, so a lambda can serve as the search handler.
 */
package views;

/**
 * Starts a GIF search for a query: a typed one or a tapped tag.
 */
public interface GifSearchListener {

    void onGifSearch(String query);
}
