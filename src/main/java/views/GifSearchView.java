/*
 * Success and failure come through separate callbacks; both carry isAppend, so a failed later page
 * can be handled apart from a failed first one.
 */
package views;

import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.view.IBaseView;

/**
 * A screen that shows pages of GIFs: it gets each page of results, or the failure, from
 * presenter.GifSearchCallback. isAppend tells a following page from a first one.
 */
public interface GifSearchView extends IBaseView {

    void onReceiveSearchResultsSucceed(GifsResponse response, boolean isAppend);

    void onReceiveSearchResultsFailed(Throwable error, boolean isAppend);
}
