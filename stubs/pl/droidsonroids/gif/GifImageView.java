// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable). The real view decodes
// GIFs with a native library that can't load on the JVM; this one is a plain ImageView, so a GIF
// resource shows its first frame as Android decodes it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
