/*
 * Turns an animation into a sequence of 512x512 frames for an encoder, pulling source frames one
 * at a time. Callers check hasNext, take nextFrame, then read getDelay for that frame. position
 * and outputIndex advance together, so the source must be read only through this class.
 */
package app.sticker3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.stickers.FrameSource;

/**
 * Feeds the frames of a FrameSource to the animated WebP writer, each one fitted into a 512x512
 * canvas. With a factor above 1, frames are dropped to make the output smaller: output frame k is
 * source frame round(k * factor), and it shows for the sum of the delays of the frames it stands
 * for. The source must be rewound (clear()) before the first frame is taken.
 */
public final class Drawer {
    public static final int SIZE = 512;
    /** Used when a frame reports no delay. */
    public static final int DEFAULT_DELAY = 100;

    public final FrameSource source;
    public final int frameCount;
    public final float factor;
    /** 1 keeps the aspect ratio and centres the frame; other values stretch it to the canvas. */
    public final int mode;

    /** Source frames taken so far. */
    public int position;
    /** Output frames made so far. */
    public int outputIndex;
    /** Display time in ms of the frame that nextFrame() returned last. */
    public int lastDelay;

    public Drawer(FrameSource source, int frameCount, float factor, int mode) {
        this.source = source;
        this.frameCount = frameCount;
        // A factor below 1 becomes 1, so every frame is kept and getOutputFrameCount never divides
        // by zero or by a negative number.
        this.factor = factor < 1f ? 1f : factor;
        this.mode = mode;
    }

    public int getWidth() {
        return SIZE;
    }

    public int getHeight() {
        return SIZE;
    }

    /** Number of frames the output will hold. */
    public int getOutputFrameCount() {
        if (frameCount <= 0) return 0;
        // 10 frames at factor 2.5 give ceil(4.0) = 4. One frame at factor 3 gives ceil(0.33) = 1,
        // and max keeps at least one frame.
        return Math.max(1, (int) Math.ceil(frameCount / factor));
    }

    /** 0: the animation loops for ever, as stickers do. */
    public int getLoopCount() {
        return 0;
    }

    public boolean hasNext() {
        // Also checks position, since rounding can use up the source before outputIndex reaches
        // the count.
        return outputIndex < getOutputFrameCount() && position < frameCount;
    }

    /**
     * Returns the next output frame as a new 512x512 ARGB bitmap, or null when the source has no
     * more frames. Its display time is then in getDelay().
     */
    public Bitmap nextFrame() {
        if (!hasNext()) return null;
        // Each call takes source frames up to round((k + 1) * factor); with factor 2.5 the groups
        // end at 3, 5, 8 and 10.
        int end = Math.min(frameCount, Math.round((outputIndex + 1) * factor));
        // Guarantees at least one source frame per call, so the loop always moves forward.
        if (end <= position) end = position + 1;
        Bitmap frame = null;
        int delay = 0;
        while (position < end) {
            source.advance();
            Bitmap b = source.getBitmap();
            int d = source.getFrameDelay();
            delay += d > 0 ? d : DEFAULT_DELAY;
            // Keeps the first non-null bitmap of the group. If every bitmap in the group is null,
            // the method returns null even though hasNext was true.
            if (frame == null && b != null) {
                frame = fit(b);
            }
            position++;
        }
        outputIndex++;
        lastDelay = delay;
        return frame;
    }

    public int getDelay() {
        return lastDelay;
    }

    /** Draws the frame into a new 512x512 canvas. */
    public final Bitmap fit(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Rect from = new Rect(0, 0, src.getWidth(), src.getHeight());
        Rect to = new Rect(0, 0, SIZE, SIZE);
        if (mode == 1 && from.width() > 0 && from.height() > 0) {
            if (from.width() > from.height()) {
                // An 800x400 frame gives (512 - 256) / 2 = 128, so it is drawn between rows 128
                // and 384 with empty space above and below.
                int offset = (SIZE - SIZE * from.height() / from.width()) / 2;
                to.top += offset;
                to.bottom -= offset;
            } else {
                int offset = (SIZE - SIZE * from.width() / from.height()) / 2;
                to.left += offset;
                to.right -= offset;
            }
        }
        // FILTER_BITMAP_FLAG smooths the scaling.
        canvas.drawBitmap(src, from, to, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
