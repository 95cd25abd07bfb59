// Stands in for GlideWebpDecoder's com.bumptech.glide.integration.webp.decoder.WebpFrameCacheStrategy
// (not served): how many decoded frames the decoder keeps; the decoder keeps none, so NONE is the only one.
package com.bumptech.glide.integration.webp.decoder;

public final class WebpFrameCacheStrategy {
    /**
     * Only NONE exists in this stub; the library also offers AUTO and ALL.
     */
    public static final WebpFrameCacheStrategy NONE = new WebpFrameCacheStrategy();

    private WebpFrameCacheStrategy() {
    }
}
