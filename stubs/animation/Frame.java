// Stands in for APNG4Android's com.github.penfeizhou.animation.decode.Frame (not served): one frame of
// an animation, its place on the canvas and its delay in milliseconds.
package animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import png.ImageCache;
import png.PngReader;

public abstract class Frame {
    protected final PngReader reader;
    public int x;
    public int y;
    public int width;
    public int height;
    public int delay;

    public Frame(PngReader reader) {
        this.reader = reader;
    }

    /**
     * Draws this frame onto canvas, scaled down by sampleSize; reusedBitmap may take the decoded
     * pixels, scratch holds encoded bytes. Returns the decoded bitmap (null when it could not be
     * decoded).
     */
    public abstract Bitmap draw(Canvas canvas, Paint paint, int sampleSize, Bitmap reusedBitmap, ImageCache scratch);
}
