// Stands in for APNG4Android's com.github.penfeizhou.animation.decode.FrameSeqDecoder (not served): reads
// the frames of an animation from a file and renders them one after another into a pixel buffer.
package animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import loader.FileSource;
import png.PngReader;
import source.Reader;

public abstract class AnimatedImageDrawable {
    public final FileSource loader;
    public final ArrayList<Frame> frames = new ArrayList<>();
    /** Index of the frame last rendered; -1 before the first. */
    public int frameIndex = -1;
    public int sampleSize = 1;
    /** Full size of the animation; null until load() has read it. */
    public Rect bounds;
    /** The composed picture after the frame last rendered, ARGB_8888 pixels. */
    public ByteBuffer pixelBuffer;
    public final Map<Bitmap, Canvas> canvases = new WeakHashMap<>();
    private final Set<Bitmap> cachedBitmaps = new HashSet<>();

    public AnimatedImageDrawable(FileSource loader) {
        this.loader = loader;
    }

    /**
     * Reads the chunks of the source and fills frames; returns the full size.
     */
    public abstract Rect readChunks(Reader dataSource) throws IOException;

    /**
     * Composes frame onto the picture in pixelBuffer.
     */
    public abstract void renderFrame(Frame frame);

    /**
     * Parses the file. A file that cannot be read leaves no frames and a zero size.
     */
    public void load() {
        frames.clear();
        frameIndex = -1;
        try {
            bounds = readChunks(new PngReader(loader.obtain()));
        } catch (IOException e) {
            e.printStackTrace();
            frames.clear();
            bounds = new Rect();
            pixelBuffer = ByteBuffer.allocate(4);
        }
    }

    /**
     * A cleared bitmap of that size, reused from recycle() where one fits.
     */
    public Bitmap obtainBitmap(int width, int height) {
        // Reuses a cached bitmap only when its width and height match exactly, whereas the
        // library's decoder takes any cached bitmap with enough bytes and reconfigures it to the
        // asked size.
        Iterator<Bitmap> iterator = cachedBitmaps.iterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = iterator.next();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                iterator.remove();
                bitmap.eraseColor(0);
                return bitmap;
            }
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Keeps bitmap for obtainBitmap.
     */
    public void recycle(Bitmap bitmap) {
        if (bitmap != null && bitmap.isMutable()) {
            cachedBitmaps.add(bitmap);
        }
    }
}
