/*
 * Drives paging of SearchActivity's results from scroll events. The listener reads the activity's
 * isLoadingMore flag and nextPageKey, and sets the flag before it calls search with append true.
 * Further pages load only after the activity clears that flag again.
 */
package androidx.recyclerview.widget;

import android.text.TextUtils;

import com.landeza.android.doo.search.activity.SearchActivity;
import com.ixdarex.android.core.util.AbstractLayoutManagerUtils;

/**
 * Scroll listener built with a case number. Case 1: the search results of SearchActivity; near the
 * end of the list it asks for the next page, once at a time, while the service has one.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final Object target;
    public final int kind;

    public LoadMoreScrollListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 1:
                SearchActivity activity = (SearchActivity) target;
                // Only a dy above 0 passes, so upward and sideways-only scrolls never load.
                if (dy <= 0 || activity.isLoadingMore || TextUtils.isEmpty(activity.nextPageKey)) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int last = AbstractLayoutManagerUtils.findLastVisibleItemPosition(layoutManager);
                // Within two rows of the end.
                if (last >= layoutManager.getItemCount() - 1 - AbstractLayoutManagerUtils.getSpanCount(layoutManager) * 2) {
                    activity.isLoadingMore = true;
                    activity.search(activity.initialQuery, true);
                }
                return;
            default:
                return;
        }
    }
}
