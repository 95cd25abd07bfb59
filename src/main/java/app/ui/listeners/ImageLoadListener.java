/*
 * Serves both as an image-load callback and as a suggestion-click callback, with kind and an
 * untyped target deciding the behaviour. Image-load results, whether failure or success, hide the
 * progress view of a GifDetailsActivity target. A suggestion click with kind 1 restarts the search
 * screen with the chosen suggestion. Each path casts target, so the caller must pass an object
 * whose type matches how the instance is used.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.search.SuggestionClickListener;

import com.landeza.android.doo.search.activity.GifDetailsActivity;
import com.landeza.android.doo.search.activity.SearchActivity;
import com.ixdarex.android.core.loader.IDrawableLoaderTaskListener;

public final class ImageLoadListener implements IDrawableLoaderTaskListener, SuggestionClickListener {
    public final int kind;
    public final Object target;

    @Override // app.search.SuggestionClickListener
    public final void onSuggestionClick(int position, String query, String suggestion) {
        // Only kind 1 reacts to suggestion clicks; other kinds ignore them, and position and query
        // are never used.
        switch (this.kind) {
            case 1:
                SearchActivity searchActivity = (SearchActivity) this.target;
                Intent intent = new Intent(searchActivity, SearchActivity.class);
                // The suggestion, not the typed query, becomes the query of the new search screen.
                intent.putExtra("KEY_QUERY", suggestion);
                searchActivity.startActivity(intent);
                // Finishing after the start replaces the current search screen rather than
                // stacking a second one on top.
                searchActivity.finish();
                return;
            default:
                return;
        }
    }

    @Override // com.ixdarex.android.core.loader.IDrawableLoaderTaskListener
    public final void failure(ImageView view, Drawable drawableFailure) {
        // Every kind casts target to GifDetailsActivity and hides its progress view, on failure
        // and on success alike.
        switch (this.kind) {
            default:
                ((GifDetailsActivity) this.target).loadingProgress.setVisibility(View.GONE);
                return;
        }
    }

    @Override // com.ixdarex.android.core.loader.IDrawableLoaderTaskListener
    public final void success(ImageView detailsGifView, Drawable drawableResource) {
        switch (this.kind) {
            default:
                ((GifDetailsActivity) this.target).loadingProgress.setVisibility(View.GONE);
                return;
        }
    }

    public ImageLoadListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
