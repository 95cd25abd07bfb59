// Stand-in for the GIF SDK's loader.gif.GifLoader (com.ixdarex.android.core, not served): loads an
// animated GIF from a url into the params' view through Glide.
package com.ixdarex.android.core.loader.gif;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixdarex.android.core.loader.GlideLoader;
import com.ixdarex.android.core.loader.GlideTaskParams;

public class GifLoader extends GlideLoader {
    public static <T extends ImageView> void loadGif(Context context, GlideTaskParams<T> payload) {
        load(Glide.with(context).asGif().load(payload.getPath()), payload);
    }
}
