package app.gifs;

import com.ixdarex.android.core.widget.adapter.AbstractRVItem;

public final class GifItem extends AbstractRVItem {

    public final String query;
    public final int color;

    public GifItem(final int color, final String query, final String url) {
        super(2, url);
        // The query and the chip's colour resource are kept beside the suggestion (url) passed to the base item.
        this.query = query;
        this.color = color;
    }
}
