/*
 * Decodes a PNG or animated PNG file into frames and composites them one at a time into a reusable
 * bitmap. readChunks checks the signature, groups the chunk stream into frames and sizes the pixel
 * buffers, and renderFrame then replays each frame's dispose and blend rules onto the last
 * composite. The composite survives between calls in pixelBuffer, and the dispose-previous
 * snapshot lives in previousFrame, so frames must be rendered in order starting from index 0.
 */
package app.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import source.Reader;
import loader.FileSource;
import utils.FileUtils;
import apng.AnimationControlChunk;
import apng.DefaultImageFrame;
import apng.EndChunk;
import apng.FrameControlChunk;
import apng.FrameDataChunk;
import apng.FrameState;
import apng.HeaderChunk;
import apng.ImageDataChunk;
import apng.ImageFrame;
import apng.PngChunk;
import apng.PngFormatException;
import png.ImageCache;
import png.PngReader;
import animation.AnimatedImageDrawable;
import animation.Frame;

public final class StickerDrawable extends AnimatedImageDrawable {
    public final Paint paint = new Paint();
    /**
     * Holds the last frame's dispose op, its area in sampled coordinates and a pixel snapshot used
     * by dispose op 2.
     */
    public final FrameState previousFrame = new FrameState();
    public int loopCount;

    @Override
    public Rect readChunks(Reader dataSource) throws IOException {
        PngReader reader = (PngReader) dataSource;
        // Both halves of the eight-byte PNG signature must match before any chunk is parsed.
        if (!reader.expectBytes("\u0089PNG") || !reader.expectBytes("\r\n\u001a\n")) {
            throw new PngFormatException();
        }
        List<PngChunk> chunks = new ArrayList<>();
        while (reader.available() > 0) {
            PngChunk chunk = FileUtils.readChunk(reader);
            chunks.add(chunk);
        }
        boolean isAnimated = false;
        ImageFrame currentFrame = null;
        List<PngChunk> headerChunks = new ArrayList<>();
        byte[] headerData = new byte[0];
        int width = 0;
        int height = 0;
        for (PngChunk chunk : chunks) {
            if (chunk instanceof EndChunk) {
                break;
            } else if (chunk instanceof AnimationControlChunk) {
                AnimationControlChunk control = (AnimationControlChunk) chunk;
                isAnimated = true;
                loopCount = control.loopCount;
            } else if (chunk instanceof FrameControlChunk) {
                FrameControlChunk frameControl = (FrameControlChunk) chunk;
                // Every frame control chunk opens a new frame; the data chunks that follow it are
                // attached to that frame until the next control chunk arrives.
                currentFrame = new ImageFrame(reader, frameControl);
                // The same headerChunks list is shared by every frame, so ancillary chunks met
                // later in the stream are seen by earlier frames too.
                currentFrame.headerChunks = headerChunks;
                currentFrame.headerData = headerData;
                frames.add(currentFrame);
            } else if (chunk instanceof ImageDataChunk) {
                // An image data chunk seen before any animation control chunk means a plain PNG:
                // one frame at the header size, played once, and parsing stops.
                if (!isAnimated) {
                    Frame frame = new DefaultImageFrame(reader);
                    frame.width = width;
                    frame.height = height;
                    frames.add(frame);
                    loopCount = 1;
                    break;
                }
                // In an animated file, image data only belongs to a frame when a frame control
                // chunk came before it; otherwise the default image is left out of the animation.
                if (currentFrame != null) {
                    currentFrame.dataChunks.add(chunk);
                }
            } else if (chunk instanceof FrameDataChunk) {
                if (currentFrame != null) {
                    currentFrame.dataChunks.add(chunk);
                }
            } else if (chunk instanceof HeaderChunk) {
                HeaderChunk header = (HeaderChunk) chunk;
                width = header.width;
                height = header.height;
                headerData = header.data;
            } else {
                // Chunks not handled above are kept as header chunks for frame decoding.
                headerChunks.add(chunk);
            }
        }
        // Four bytes per pixel at the sampled size plus one spare pixel; e.g. 512x512 with
        // sampleSize 2 gives (262144 / 4 + 1) * 4 = 262148 bytes, enough for a 256x256 bitmap.
        // Dividing the full area rather than each side never undersizes odd dimensions.
        pixelBuffer = ByteBuffer.allocate((width * height / ( sampleSize * sampleSize) + 1) * 4);
        previousFrame.savedPixels = ByteBuffer.allocate((width * height / ( sampleSize * sampleSize) + 1) * 4);
        return new Rect(0, 0, width, height);
    }

    @Override
    public void renderFrame(Frame frame) {
        // Nothing is drawn until bounds are known.
        if (bounds != null) {
            try {
                int scaledWidth = bounds.width() / sampleSize;
                int scaledHeight = bounds.height() / sampleSize;
                Bitmap bitmap = obtainBitmap(scaledWidth, scaledHeight);
                Canvas canvas = canvases.get(bitmap);
                if (canvas == null) {
                    canvas = new Canvas(bitmap);
                    canvases.put(bitmap, canvas);
                }
                if (frame instanceof ImageFrame) {
                    // The obtained bitmap may hold stale pixels, so the previous composite is
                    // copied back in before this frame is applied.
                    pixelBuffer.rewind();
                    bitmap.copyPixelsFromBuffer(pixelBuffer);
                    // Frame 0 starts from a fully transparent canvas, which resets the animation
                    // on each loop.
                    if (frameIndex == 0) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    } else {
                        canvas.save();
                        // The clip limits the clear of dispose op 1 to the previous frame's area;
                        // the pixel copy of op 2 ignores the clip and restores the whole saved
                        // bitmap.
                        canvas.clipRect(previousFrame.area);
                        switch (previousFrame.disposeOp) {
                            case 0: // dispose: none
                                break;
                            case 1: // dispose: background
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                break;
                            case 2: // dispose: previous
                                previousFrame.savedPixels.rewind();
                                bitmap.copyPixelsFromBuffer(previousFrame.savedPixels);
                                break;
                        }
                        canvas.restore();
                    }
                    // The composite is saved before drawing a frame that disposes to previous;
                    // when the prior frame was also op 2, the bitmap was just restored from that
                    // same snapshot, so the copy is skipped.
                    if (((ImageFrame) frame).disposeOp == 2 && previousFrame.disposeOp != 2) {
                        previousFrame.savedPixels.rewind();
                        bitmap.copyPixelsToBuffer(previousFrame.savedPixels);
                    }
                    previousFrame.disposeOp = ((ImageFrame) frame).disposeOp;
                    canvas.save();
                    // blend: source
                    if (((ImageFrame) frame).blendOp == 0) {
                        canvas.clipRect(
                                frame.x / sampleSize,
                                frame.y / sampleSize,
                                (frame.x + frame.width) / sampleSize,
                                (frame.y + frame.height) / sampleSize);
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    }
                    // The area is recorded in sampled coordinates so the next call can dispose it
                    // against the scaled bitmap.
                    previousFrame.area.set(
                            frame.x / sampleSize,
                            frame.y / sampleSize,
                            (frame.x + frame.width) / sampleSize,
                            (frame.y + frame.height) / sampleSize);
                    canvas.restore();
                }
                Bitmap tmp = obtainBitmap(frame.width, frame.height);
                // Draws with the frame's own dimensions in the temporary bitmap and the shared
                // scratch cache; the returned and temporary bitmaps are handed back right after.
                Bitmap b = frame.draw(canvas, paint, sampleSize, tmp, getScratchCache());
                recycle(b);
                recycle(tmp);
                pixelBuffer.rewind();
                // The finished composite is stored so the next renderFrame call can restore it;
                // any exception below is logged and that frame is skipped.
                bitmap.copyPixelsToBuffer(pixelBuffer);
                recycle(bitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public ImageCache imageCache;
    /**
     * Created on first use and reused for every frame afterwards.
     */
    public ImageCache getScratchCache() {
        if (imageCache == null){
            imageCache = new ImageCache();
        }
        return imageCache;
    }

    public StickerDrawable(String path) {
        super(new FileSource(path));
        paint.setAntiAlias(true);
        // load runs last, after the paint is configured.
        load();
    }

}
