// Stand-in for the GIF SDK's loader.IDrawableLoaderTaskListener (com.ixdarex.android.core, not served).
package com.ixdarex.android.core.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface IDrawableLoaderTaskListener {
    void success(ImageView target, Drawable drawable);

    void failure(ImageView target, Drawable errorDrawable);
}
