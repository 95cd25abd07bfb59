// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.APNGFrame (not served): one
// APNG frame, drawn by writing its chunks out as a complete PNG and decoding that with BitmapFactory.
package apng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import animation.Frame;
import png.ImageCache;
import png.PngReader;

public class ImageFrame extends Frame {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    public final int disposeOp;
    public final int blendOp;
    public List<PngChunk> headerChunks = new ArrayList<>();
    public byte[] headerData = new byte[0];
    public final List<PngChunk> dataChunks = new ArrayList<>();

    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    public ImageFrame(PngReader reader, FrameControlChunk control) {
        super(reader);
        x = control.x;
        y = control.y;
        width = control.width;
        height = control.height;
        disposeOp = control.disposeOp;
        blendOp = control.blendOp;
        // The delay is delayNum/delayDen seconds; a denominator of 0 means hundredths.
        delay = control.delayNum * 1000 / (control.delayDen == 0 ? 100 : control.delayDen);
        if (delay < 10) {
            delay = 100;
        }
    }

    /**
     * Writes signature, IHDR with this frame's size, the chunks before the first frame (palette,
     * transparency...), the frame's data as IDAT and IEND.
     */
    private void encode(ImageCache out) {
        out.reset();
        out.write(SIGNATURE, 0, SIGNATURE.length);
        byte[] ihdr = headerData.clone();
        if (ihdr.length >= 8) {
            putInt(ihdr, 0, width);
            putInt(ihdr, 4, height);
        }
        out.writeChunk("IHDR", ihdr, 0, ihdr.length);
        for (PngChunk chunk : headerChunks) {
            out.writeChunk(chunk.type, chunk.data, 0, chunk.data.length);
        }
        for (PngChunk chunk : dataChunks) {
            if (chunk instanceof FrameDataChunk) {
                // fdAT is IDAT's data after a 4-byte sequence number
                out.writeChunk("IDAT", chunk.data, 4, chunk.data.length - 4);
            } else {
                out.writeChunk("IDAT", chunk.data, 0, chunk.data.length);
            }
        }
        out.writeChunk("IEND", new byte[0], 0, 0);
    }

    private static void putInt(byte[] b, int index, int value) {
        b[index] = (byte) (value >>> 24);
        b[index + 1] = (byte) (value >>> 16);
        b[index + 2] = (byte) (value >>> 8);
        b[index + 3] = (byte) value;
    }

    @Override
    public Bitmap draw(Canvas canvas, Paint paint, int sampleSize, Bitmap reusedBitmap, ImageCache scratch) {
        encode(scratch);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inMutable = true;
        options.inBitmap = reusedBitmap;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeByteArray(scratch.buffer(), 0, scratch.size(), options);
        } catch (IllegalArgumentException e) {
            // The reused bitmap does not fit; decode into a new one
            options.inBitmap = null;
            bitmap = BitmapFactory.decodeByteArray(scratch.buffer(), 0, scratch.size(), options);
        }
        if (bitmap == null) {
            return null;
        }
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect.set(x / sampleSize, y / sampleSize,
                x / sampleSize + bitmap.getWidth(), y / sampleSize + bitmap.getHeight());
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        return bitmap;
    }
}
