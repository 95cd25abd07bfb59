/*
 * Holds one shared instance, returned by get(), and a routine that asks Glide to fetch a remote
 * image as a File with disk caching of the resource. The request is handed to an inline target
 * whose callbacks do nothing with the outcome.
 */
package com.ixdarex.android.core.extension.storage;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class LocalStorageClient {
    /**
     * Built once when the class is initialised, so every get() call returns this same object.
     */
    private final static LocalStorageClient SINGLETON = new LocalStorageClient();

    public static LocalStorageClient get() {
        return SINGLETON;
    }

    private void cacheSampleImage(Context context) {
        // asFile() makes Glide deliver the result as a File rather than a decoded image, and
        // DiskCacheStrategy.RESOURCE keeps the fetched resource in Glide's disk cache.
        RequestBuilder<File> rb = Glide.with(context)
                .asFile()
                .load("https://i.imgur.com/4HFRb2z.jpg")
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Each callback of this target has an empty body, so neither success nor failure is
        // reported back to the caller.
        rb.into(new Target<File>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onLoadStarted(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {

            }

            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {

            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void getSize(SizeReadyCallback cb) {

            }

            @Override
            public void removeCallback(SizeReadyCallback cb) {

            }

            @Override
            public void setRequest(Request request) {

            }

            @Override
            public Request getRequest() {
                // setRequest discards its argument, so no request is kept and this returns null.
                return null;
            }
        });
    }
}
