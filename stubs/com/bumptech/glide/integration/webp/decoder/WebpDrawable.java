// Stands in for GlideWebpDecoder's com.bumptech.glide.integration.webp.decoder.WebpDrawable (not
// served): a drawable that shows the frames of a WebpDecoder, advancing one frame per delay while
// it is visible.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class WebpDrawable extends Drawable implements Animatable, Runnable {
    private final WebpDecoder decoder;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap current;
    private boolean running;

    public WebpDrawable(WebpDecoder decoder) {
        this.decoder = decoder;
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (current == null) {
            decoder.advance();
            current = decoder.getNextFrame();
        }
        if (current != null) {
            canvas.drawBitmap(current, null, getBounds(), paint);
        }
    }

    @Override
    public void run() {
        // Unlike the library's WebpDrawable, which loads frames through a frame loader, honors a
        // loop count and pauses when set invisible, this one loops forever until stop() and
        // decodes each frame inside run().
        if (!running) return;
        decoder.advance();
        current = decoder.getNextFrame();
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + Math.max(10, decoder.getNextDelay()));
    }

    @Override
    public void start() {
        if (running || getFrameCount() < 2) return;
        running = true;
        scheduleSelf(this, SystemClock.uptimeMillis() + Math.max(10, decoder.getNextDelay()));
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
