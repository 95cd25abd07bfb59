// Stands in for GlideWebpDecoder's com.bumptech.glide.integration.webp.decoder.WebpFrameCacheStrategy
// (not served): how many decoded frames the decoder keeps; NONE keeps none.
package com.bumptech.glide.integration.webp.decoder;

public final class WebpFrameCacheStrategy {
    public static final WebpFrameCacheStrategy NONE = new WebpFrameCacheStrategy(0);

    private final int cacheSize;

    private WebpFrameCacheStrategy(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getCacheSize() {
        return cacheSize;
    }
}
