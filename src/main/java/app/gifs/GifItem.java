package app.gifs;

import com.ixdarex.android.core.widget.adapter.AbstractRVItem;

public final class GifItem extends AbstractRVItem {

    public final String mediaId;
    public final int position;

    public GifItem(final int position, final String mediaId, final String url) {
        super(2, url);
        // The media id and list position are kept beside the url passed to the base item.
        this.mediaId = mediaId;
        this.position = position;
    }
}
