/*
 * Triggers paging for the GIF grid while the user scrolls down. On each downward scroll it
 * compares the item count with the last visible position plus three rows of spans. If the fragment
 * is not already loading, it sets the fragment's loading flag and asks the presenter for the next
 * page of the current search query.
 */
package app.sticker2;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.android.doo.search.widget.TenorStaggeredGridLayoutManager;
import com.ixdarex.android.core.util.AbstractLayoutManagerUtils;

public final class ScrollLoadListener extends RecyclerView.OnScrollListener {
    public final GifHomeFragment fragment;
    public final TenorStaggeredGridLayoutManager layoutManager;

    public ScrollLoadListener(GifHomeFragment fragment, TenorStaggeredGridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and horizontal-only scrolls (dy <= 0) never trigger a load.
        if (dy > 0) {
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int lastVisibleItem = AbstractLayoutManagerUtils.findLastVisibleItemPosition(layoutManager);
            // With 2 spans and the last visible item at 10, the threshold is 10 + 2*3 = 16, so a
            // list of 16 items or fewer loads more.
            int spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());
            // Loads the next page once the end of the list is within three rows.
            if (!fragment.loading && totalItemCount <= (lastVisibleItem + spanCount * 3)) {
                fragment.loading = true;
                fragment.presenter.loadGifs(fragment.searchQuery, fragment.getContext(), true);
            }
        }
    }
}
