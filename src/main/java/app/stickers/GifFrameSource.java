/*
 * Reads a GIF file fully into memory, hands the bytes to Glide's StandardGifDecoder, and serves
 * its frames one at a time through the FrameSource methods. The decoder keeps the frame position,
 * so callers call advance before getBitmap and read each delay from getFrameDelay. clear rewinds
 * the decoder, and close releases its decoded data.
 */
package app.stickers;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import utils.FileUtils;

/**
 * Presents a GIF as a FrameSource, decoding the whole file from memory with Glide's GIF decoder.
 * Member meanings follow WebpFrameReader: getFrameDelay is the current frame's delay in ms and
 * getFrameIndex the current frame index.
 */
public final class GifFrameSource implements FrameSource {
    public final StandardGifDecoder decoder;
    /**
     * Keeps the open-error value unless decoder.read ran, so a missing or unreadable file leaves
     * getFrameCount at 0.
     */
    public int status = GifDecoder.STATUS_OPEN_ERROR;

    public GifFrameSource(Context context, File file) {
        // Frame bitmaps and work arrays come from Glide's shared pools instead of fresh
        // allocations.
        decoder = new StandardGifDecoder(new GifBitmapProvider(
                Glide.get(context).getBitmapPool(),
                Glide.get(context).getArrayPool()));
        try (FileInputStream is = new FileInputStream(file)) {
            byte[] bytes = FileUtils.readBytes(is);
            if (bytes != null) {
                status = decoder.read(bytes);
            }
        } catch (IOException e) {
            // An I/O failure is only printed; the source is still built, with status left at the
            // open error.
            e.printStackTrace();
        }
    }

    @Override
    public final Bitmap getBitmap() {
        // Decodes the frame at the decoder's current position. Glide's decoder starts before the
        // first frame, so advance must run first.
        return decoder.getNextFrame();
    }

    @Override
    public final void clear() {
        // Rewinds to before the first frame without dropping the decoded data, unlike close.
        decoder.resetFrameIndex();
    }

    @Override
    public final int getFrameIndex() {
        return decoder.getCurrentFrameIndex();
    }

    public final void close() {
        decoder.clear();
    }

    @Override
    public final void advance() {
        decoder.advance();
    }

    @Override
    public final int getFrameDelay() {
        // The delay of the frame at the current position, in milliseconds, so it pairs with the
        // bitmap that getBitmap returns.
        return decoder.getNextDelay();
    }

    /** 0 when the file could not be read as a GIF. */
    @Override
    public final int getFrameCount() {
        return status == GifDecoder.STATUS_OK ? decoder.getFrameCount() : 0;
    }
}
