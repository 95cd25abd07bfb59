/*
 * Caches the preview GifImageView of an inflated item_preview cell, so getView looks it up once
 * per inflated view and reuses it through the view's tag.
 */
package sticker.preview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.renrevan.kiss.R;

import pl.droidsonroids.gif.GifImageView;

public final class PreviewHolder {
    public final GifImageView preview;
    public final View root;

    public PreviewHolder(View root) {
        super();
        this.root = root;
        preview = root.findViewById(R.id.templatePreview);
        final CheckBox fav = root.findViewById(R.id.favorites);
        final ImageView share = root.findViewById(R.id.share);
    }
}
