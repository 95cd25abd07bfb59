/*
 * Configures Glide loads into an ImageView described by a GlideTaskParams: an optional override
 * size, thumbnail, placeholder and a bounded retry loop. load() starts the request; on failure it
 * posts itself again through a Handler until the payload's retry count reaches its maximum.
 * Success and final failure go to the payload's listener.
 */
package com.ixdarex.android.core.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixdarex.android.core.model.impl.Image;

public class GlideLoader {
    public static RequestBuilder applyDimens(RequestBuilder requestBuilder, GlideTaskParams glideTaskParams) {
        // When the params carry an Image, its width and height become the override size Glide
        // loads at; with no Image the builder is returned unchanged.
        Image mediaFormat = glideTaskParams.getMedia();
        if (mediaFormat != null) {
            requestBuilder.override(mediaFormat.getWidth(), mediaFormat.getHeight());
        }

        return requestBuilder;
    }

    /**
     * The same builder is reused and changed again on every retry, so thumbnail and placeholder
     * are set anew each attempt.
     */
    public static <T extends ImageView> void load(final RequestBuilder requestBuilder, final GlideTaskParams<T> payload) {
        if (payload.isThumbnail()) {
            requestBuilder.thumbnail(payload.getThumbnailMultiplier());
        }

        BaseRequestOptions options = requestBuilder.placeholder(payload.getPlaceholder());

        // A Handler built this way binds to the calling thread's Looper, so load must run on a
        // thread that has one, such as the main thread, and retries run there too.
        final Handler h = new Handler();

        requestBuilder.apply(options)
                .into(new DrawableImageViewTarget(payload.getTarget()) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        payload.getListener().success(payload.getTarget(), resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Example: with maxRetry 2, failures at currentRetry 0 and 1 each
                        // increment it and reload; the third failure, at 2, goes to the failure
                        // branch.
                        if (payload.getCurrentRetry() < payload.getMaxRetry()) {
                            payload.incrementCurrentRetry();
                            // Posting starts the next attempt after this callback has returned
                            // instead of nesting it inside Glide's failure handling.
                            h.post(new Runnable() {
                                @Override
                                public void run() {
                                    load(requestBuilder, payload);
                                }
                            });
                        } else {
                            // The parent call shows the error drawable in the view before the
                            // listener is told.
                            super.onLoadFailed(errorDrawable);
                            payload.getListener().failure(payload.getTarget(), errorDrawable);
                        }
                    }
                });
    }
}
