// Stands in for GlideWebpDecoder's com.bumptech.glide.integration.webp.WebpImage (not served; the real one
// decodes through native libwebp): reads the RIFF container of a WebP file, canvas size
// and each frame's place, delay, blend and dispose. The pixels of a frame are decoded by Android's
// own WebP decoder (BitmapFactory) from a one-frame WebP file made of that frame's chunks.
package com.bumptech.glide.integration.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WebpImage {
    public static final class FrameInfo {
        public int x;
        public int y;
        public int width;
        public int height;
        public int duration;
        /** false: the frame replaces the pixels under it (ANMF "do not blend"). */
        public boolean blend;
        /** true: the frame's area is cleared once it has been shown. */
        public boolean disposeToBackground;
        /** ALPH + VP8, or VP8L, as found in the file. */
        byte[] payload;
        boolean hasAlpha;
    }

    private final byte[] data;
    private final List<FrameInfo> frames = new ArrayList<>();
    private int width;
    private int height;

    private WebpImage(byte[] data) {
        this.data = data;
    }

    public static WebpImage create(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes");
        }
        WebpImage image = new WebpImage(bytes);
        image.parse();
        return image;
    }

    private static int le(byte[] b, int offset, int count) {
        int value = 0;
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (b[offset + i] & 0xff);
        }
        return value;
    }

    private static String type(byte[] b, int offset) {
        return new String(b, offset, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private void parse() {
        if (data.length < 20 || !"RIFF".equals(type(data, 0)) || !"WEBP".equals(type(data, 8))) {
            throw new IllegalArgumentException("not a WebP file");
        }
        boolean animated = false;
        int pos = 12;
        while (pos + 8 <= data.length) {
            String chunk = type(data, pos);
            int size = le(data, pos + 4, 4);
            int body = pos + 8;
            if (size < 0 || body + size > data.length) {
                break;
            }
            if ("VP8X".equals(chunk) && size >= 10) {
                animated = (data[body] & 0x02) != 0;
                width = le(data, body + 4, 3) + 1;
                height = le(data, body + 7, 3) + 1;
            } else if ("ANMF".equals(chunk) && size >= 16) {
                FrameInfo frame = new FrameInfo();
                frame.x = le(data, body, 3) * 2;
                frame.y = le(data, body + 3, 3) * 2;
                frame.width = le(data, body + 6, 3) + 1;
                frame.height = le(data, body + 9, 3) + 1;
                frame.duration = le(data, body + 12, 3);
                int flags = data[body + 15];
                frame.blend = (flags & 0x02) == 0;
                frame.disposeToBackground = (flags & 0x01) != 0;
                frame.payload = new byte[size - 16];
                System.arraycopy(data, body + 16, frame.payload, 0, size - 16);
                frame.hasAlpha = containsChunk(frame.payload, "ALPH") || containsChunk(frame.payload, "VP8L");
                frames.add(frame);
            }
            pos = body + size + (size & 1);
        }
        if (!animated) {
            // A still image is one frame: the whole file
            frames.clear();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            FrameInfo frame = new FrameInfo();
            frame.width = options.outWidth;
            frame.height = options.outHeight;
            frame.blend = false;
            if (width == 0) {
                width = frame.width;
                height = frame.height;
            }
            frames.add(frame);
        }
    }

    private static boolean containsChunk(byte[] payload, String name) {
        int pos = 0;
        while (pos + 8 <= payload.length) {
            if (name.equals(type(payload, pos))) {
                return true;
            }
            int size = le(payload, pos + 4, 4);
            if (size < 0) {
                return false;
            }
            pos += 8 + size + (size & 1);
        }
        return false;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public FrameInfo getFrameInfo(int index) {
        return frames.get(index);
    }

    /**
     * The pixels of one frame at the frame's own size, or null when Android cannot decode them.
     */
    public Bitmap decodeFrame(int index) {
        FrameInfo frame = frames.get(index);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (frame.payload == null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(frame.payload.length + 40);
        int riffSize = 4 + (frame.hasAlpha ? 18 : 0) + frame.payload.length;
        writeType(out, "RIFF");
        writeLe(out, riffSize, 4);
        writeType(out, "WEBP");
        if (frame.hasAlpha) {
            // ALPH needs the extended header that says the image has alpha
            writeType(out, "VP8X");
            writeLe(out, 10, 4);
            writeLe(out, 0x10, 4);
            writeLe(out, frame.width - 1, 3);
            writeLe(out, frame.height - 1, 3);
        }
        out.write(frame.payload, 0, frame.payload.length);
        byte[] single = out.toByteArray();
        return BitmapFactory.decodeByteArray(single, 0, single.length, options);
    }

    private static void writeType(ByteArrayOutputStream out, String name) {
        for (int i = 0; i < 4; i++) {
            out.write(name.charAt(i));
        }
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int count) {
        for (int i = 0; i < count; i++) {
            out.write(value >>> (8 * i));
        }
    }

    public void dispose() {
        // This stub only empties the frame list, so afterwards getFrameCount() gives 0 and
        // getFrameInfo() throws IndexOutOfBoundsException, unlike the library, which frees its
        // native image here.
        frames.clear();
    }
}
