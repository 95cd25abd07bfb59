// Stands in for GlideWebpDecoder's com.bumptech.glide.integration.webp.WebpHeaderParser (the WebP
// integration for Glide is not served): tells the kind of a WebP file from its real RIFF header.
package com.bumptech.glide.integration.webp;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

public class WebpHeaderParser {
    /** Bytes needed to tell the kind: RIFF, size, WEBP, the first chunk's type, size and flags. */
    public static final int MAX_WEBP_HEADER_SIZE = 21;

    public enum WebpImageType {
        WEBP_SIMPLE,
        WEBP_LOSSLESS,
        WEBP_LOSSLESS_WITH_ALPHA,
        WEBP_EXTENDED,
        WEBP_EXTENDED_WITH_ALPHA,
        WEBP_EXTENDED_ANIMATED,
        NONE_WEBP
    }

    /**
     * The byteArrayPool is ignored in this stub, which allocates its own buffer and leaves the up
     * to 25 bytes it read consumed, unlike the library, which borrows its buffer from the pool and
     * rewinds the stream with mark and reset.
     */
    public static WebpImageType getType(InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return WebpImageType.NONE_WEBP;
        }
        byte[] header = new byte[25];
        int read = 0;
        while (read < header.length) {
            int count = is.read(header, read, header.length - read);
            if (count < 0) {
                break;
            }
            read += count;
        }
        return getType(header, 0, read);
    }

    public static WebpImageType getType(byte[] header, int offset, int size) {
        if (size < MAX_WEBP_HEADER_SIZE || !matches(header, offset, "RIFF") || !matches(header, offset + 8, "WEBP")) {
            return WebpImageType.NONE_WEBP;
        }
        if (matches(header, offset + 12, "VP8 ")) {
            return WebpImageType.WEBP_SIMPLE;
        }
        if (matches(header, offset + 12, "VP8L")) {
            // After the 0x2f signature come 14 bits of width, 14 of height, then the alpha bit
            if (size >= 25 && (header[offset + 24] & 0x10) != 0) {
                return WebpImageType.WEBP_LOSSLESS_WITH_ALPHA;
            }
            return WebpImageType.WEBP_LOSSLESS;
        }
        if (matches(header, offset + 12, "VP8X")) {
            int flags = header[offset + 20];
            if ((flags & 0x02) != 0) {
                return WebpImageType.WEBP_EXTENDED_ANIMATED;
            }
            if ((flags & 0x10) != 0) {
                return WebpImageType.WEBP_EXTENDED_WITH_ALPHA;
            }
            return WebpImageType.WEBP_EXTENDED;
        }
        return WebpImageType.NONE_WEBP;
    }

    public static boolean isAnimatedWebpType(WebpImageType type) {
        return type == WebpImageType.WEBP_EXTENDED_ANIMATED;
    }

    private static boolean matches(byte[] b, int offset, String pattern) {
        for (int i = 0; i < pattern.length(); i++) {
            if (offset + i >= b.length || b[offset + i] != (byte) pattern.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
