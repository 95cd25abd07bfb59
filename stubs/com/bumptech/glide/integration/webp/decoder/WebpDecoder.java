// Stands in for GlideWebpDecoder's com.bumptech.glide.integration.webp.decoder.WebpDecoder (not served):
// steps through the frames of a WebpImage and composes each onto the canvas as the WebP container
// says (place, blend, dispose), like Glide's GifDecoder: advance(), then getNextFrame().
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.integration.webp.WebpImage;

import java.nio.ByteBuffer;

public class WebpDecoder {
    private final GifDecoder.BitmapProvider bitmapProvider;
    private final WebpImage webpImage;
    private final int sampleSize;
    private final Paint clearPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private int framePointer = -1;
    /** The canvas after the frame of index renderedIndex; null before the first frame. */
    private Bitmap canvasBitmap;
    private int renderedIndex = -1;

    public WebpDecoder(GifDecoder.BitmapProvider provider, WebpImage webpImage, ByteBuffer rawData,
                       int sampleSize, WebpFrameCacheStrategy cacheStrategy) {
        // This stub ignores rawData and cacheStrategy and keeps no decoded frames, so stepping
        // back rebuilds the canvas from the first frame, unlike the library, which keeps the raw
        // data and caches frames as the strategy says.
        this.bitmapProvider = provider;
        this.webpImage = webpImage;
        this.sampleSize = Math.max(1, sampleSize);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public int getWidth() {
        return webpImage.getWidth() / sampleSize;
    }

    public int getHeight() {
        return webpImage.getHeight() / sampleSize;
    }

    public int getFrameCount() {
        return webpImage.getFrameCount();
    }

    public void advance() {
        if (getFrameCount() > 0) {
            framePointer = (framePointer + 1) % getFrameCount();
        }
    }

    public int getCurrentFrameIndex() {
        return framePointer;
    }

    public void resetFrameIndex() {
        framePointer = -1;
    }

    /**
     * The delay of the current frame in ms; 0 before advance().
     */
    public int getNextDelay() {
        if (framePointer < 0 || framePointer >= getFrameCount()) {
            return 0;
        }
        return webpImage.getFrameInfo(framePointer).duration;
    }

    /**
     * A new bitmap of the whole canvas after the current frame, or null before advance() or when
     * a frame can't be decoded.
     */
    public Bitmap getNextFrame() {
        if (framePointer < 0 || framePointer >= getFrameCount()) {
            return null;
        }
        int width = webpImage.getWidth();
        int height = webpImage.getHeight();
        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Frames build on each other, so going back means starting over from the first
        if (framePointer < renderedIndex || renderedIndex < 0) {
            canvasBitmap.eraseColor(Color.TRANSPARENT);
            renderedIndex = -1;
        }
        Canvas canvas = new Canvas(canvasBitmap);
        while (renderedIndex < framePointer) {
            if (renderedIndex >= 0) {
                WebpImage.FrameInfo previous = webpImage.getFrameInfo(renderedIndex);
                if (previous.disposeToBackground) {
                    canvas.drawRect(previous.x, previous.y, previous.x + previous.width,
                            previous.y + previous.height, clearPaint);
                }
            }
            renderedIndex++;
            WebpImage.FrameInfo frame = webpImage.getFrameInfo(renderedIndex);
            Bitmap pixels = webpImage.decodeFrame(renderedIndex);
            if (pixels == null) {
                return null;
            }
            if (!frame.blend) {
                canvas.drawRect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height, clearPaint);
            }
            canvas.drawBitmap(pixels, frame.x, frame.y, framePaint);
            pixels.recycle();
        }
        Bitmap result = bitmapProvider.obtain(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.TRANSPARENT);
        Canvas out = new Canvas(result);
        out.drawBitmap(canvasBitmap, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), framePaint);
        return result;
    }

    public void clear() {
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        renderedIndex = -1;
        webpImage.dispose();
    }
}
