// Stand-in for the GIF SDK's loader.GlideTaskParams (com.ixdarex.android.core, not served): what to load
// into which view, with retries and a listener.
package com.ixdarex.android.core.loader;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixdarex.android.core.model.impl.Image;

public class GlideTaskParams<T extends ImageView> {
    private final T target;
    private final String path;
    private Image media;
    private boolean thumbnail;
    private float thumbnailMultiplier = 0.1f;
    private Drawable placeholder = new ColorDrawable(0x22000000);
    private int currentRetry;
    private int maxRetry = 2;
    private IDrawableLoaderTaskListener listener = new IDrawableLoaderTaskListener() {
        @Override
        public void success(ImageView target, Drawable drawable) {
        }

        @Override
        public void failure(ImageView target, Drawable errorDrawable) {
        }
    };

    public GlideTaskParams(T target, String path) {
        this.target = target;
        this.path = path;
    }

    public T getTarget() {
        return target;
    }

    public String getPath() {
        return path;
    }

    public Image getMedia() {
        return media;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public int getCurrentRetry() {
        return currentRetry;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void incrementCurrentRetry() {
        currentRetry++;
    }

    public IDrawableLoaderTaskListener getListener() {
        return listener;
    }

    public GlideTaskParams<T> setListener(IDrawableLoaderTaskListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }
}
