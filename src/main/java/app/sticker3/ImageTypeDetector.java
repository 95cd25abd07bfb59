/*
 * Static pass-throughs to ImageConverter with no logic of their own, so their results and
 * exceptions are exactly those of ImageConverter.
 */
package app.sticker3;

import android.content.Context;

import app.stickers.ImageConverter;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The image steps that the pack provider needs: the header sniffer and the conversions to a
 * WhatsApp sticker WebP. They are the ones of ImageConverter.
 */
public final class ImageTypeDetector {

    private ImageTypeDetector() {}

    /**
     * Image type from the file's header; UNKNOWN when it can't be read.
     */
    public static ImageHeaderParser.ImageType detectType(File file) {
        return ImageConverter.getImageType(file);
    }

    /**
     * Writes dst as an animated 512x512 WebP when src has several frames, else as a still one.
     * Returns true only for an animation.
     */
    public static boolean convertAnimated(Context context, File src, File dst) throws IOException {
        // The IOException and the animated flag come straight from ImageConverter.convertImage.
        return ImageConverter.convertImage(context, src, dst);
    }

    /**
     * Writes dst as a still 512x512 WebP under the static size limit.
     */
    public static void convertStatic(File src, File dst) throws FileNotFoundException {
        // Only FileNotFoundException is declared, so scaleTo512 raises no other checked exception.
        ImageConverter.scaleTo512(src, dst);
    }
}
