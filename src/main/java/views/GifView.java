/*
 * Adds a second, separate success and failure pair for tags, so the tag strip and the GIF list
 * report their outcomes independently.
 */
package views;

import com.ixdarex.android.core.model.impl.Tag;

import java.util.List;

/**
 * The GIF home page: pages of trending GIFs as a GifSearchView, and the service's tags from
 * presenter.TagsCallback.
 */
public interface GifView extends GifSearchView {

    void onReceiveTagsSucceeded(List<Tag> tags);

    void onReceiveTagsFailed(Throwable error);
}
