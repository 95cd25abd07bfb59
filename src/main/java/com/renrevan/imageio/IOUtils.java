/*
 * Encodes bitmaps as WebP with the platform's Bitmap.compress and builds the animated container
 * byte by byte. saveWebpUnderLimit retries at falling quality until the output fits.
 * renderAnimation encodes each frame as a still WebP, extracts its image chunks with imageChunks
 * and wraps them in ANMF chunks, then prefixes VP8X and ANIM chunks and the RIFF header. All
 * multi-byte numbers are little-endian, and every chunk is padded to an even length.
 */
package com.renrevan.imageio;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.sticker3.Drawer;

/**
 * Image output for stickers, written in Java on the platform's WebP encoder: static WebP under
 * WhatsApp's size cap, animated WebP (frames encoded one by one, then put together in the WebP
 * container), and the tray icon's white background made transparent.
 */
public final class IOUtils {
    /** WhatsApp's cap for a static sticker. */
    public static final int STATIC_LIMIT = 100 * 1024;
    /** Quality of each frame of an animated sticker. */
    public static final int FRAME_QUALITY = 70;

    private IOUtils() {
    }

    /** Nothing native is needed any more: the work below runs in Java. */
    public static void loadNativeLibrary() {
    }

    /**
     * Makes the opaque white pixels of a mutable ARGB bitmap transparent, in place.
     */
    public static void makeWhiteTransparent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Only exact opaque white (0xFFFFFFFF) changes; near-white or semi-transparent white
            // pixels are kept.
            if (pixels[i] == Color.WHITE) pixels[i] = Color.TRANSPARENT;
        }
        // setPixels needs a mutable bitmap, and an immutable one makes it throw
        // IllegalStateException.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @SuppressWarnings("deprecation")
    public static Bitmap.CompressFormat lossyWebp() {
        // WEBP_LOSSY exists only from API 30; older releases fall back to the deprecated WEBP
        // format.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
    }

    /**
     * Writes the bitmap as a WebP, lowering the quality until the file is at most 100 KB (or the
     * lowest quality is reached).
     */
    public static void saveWebpUnderLimit(Bitmap bitmap, File dst) throws FileNotFoundException {
        byte[] data = null;
        // Tries 100, 90 and so on down to 0, which is at most eleven encodings. If even quality 0
        // exceeds 100 KB, that last output is written anyway.
        for (int quality = 100; quality >= 0; quality -= 10) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(lossyWebp(), quality, out);
            data = out.toByteArray();
            // STATIC_LIMIT is 102400 bytes, so 102400 passes and 102401 goes one quality step
            // lower.
            if (data.length <= STATIC_LIMIT) break;
        }
        write(dst, data);
    }

    /**
     * Writes every frame the drawer hands out as one animated WebP at dstPath. When a frame cannot
     * be encoded, dstPath is left deleted, which the caller takes as a failed conversion.
     */
    public static void renderAnimation(String dstPath, Drawer drawer) throws FileNotFoundException {
        File dst = new File(dstPath);
        // Deleting the file up front means every early return below leaves no file, which is how
        // failure is reported.
        dst.delete();
        int width = drawer.getWidth();
        int height = drawer.getHeight();
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        int count = 0;
        Bitmap frame;
        while ((frame = drawer.nextFrame()) != null) {
            ByteArrayOutputStream encoded = new ByteArrayOutputStream();
            frame.compress(lossyWebp(), FRAME_QUALITY, encoded);
            // Each frame is recycled as soon as it is encoded, so the drawer must hand out a fresh
            // bitmap on every call.
            frame.recycle();
            byte[] image = imageChunks(encoded.toByteArray());
            // If a frame does not encode to a WebP with an image chunk, the whole render ends and
            // no file is left.
            if (image == null) return;
            ByteArrayOutputStream anmf = new ByteArrayOutputStream();
            writeUInt24(anmf, 0); // x / 2
            writeUInt24(anmf, 0); // y / 2
            // Canvas and frame sizes are stored minus one in 24 bits: a 512-pixel width is written
            // as 511, which is the bytes FF 01 00.
            writeUInt24(anmf, width - 1);
            writeUInt24(anmf, height - 1);
            // The duration field has 24 bits, so delays above 16777215 ms are clamped.
            writeUInt24(anmf, Math.min(drawer.getDelay(), 0xffffff));
            anmf.write(0x02); // each frame covers the canvas: no blending, no disposal
            anmf.write(image, 0, image.length);
            writeChunk(frames, "ANMF", anmf.toByteArray());
            count++;
        }
        // With no frames there is nothing to write, and dst stays deleted.
        if (count == 0) return;

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write('W');
        body.write('E');
        body.write('B');
        body.write('P');
        ByteArrayOutputStream vp8x = new ByteArrayOutputStream();
        vp8x.write(0x10 | 0x02); // alpha, animation
        vp8x.write(0);
        vp8x.write(0);
        vp8x.write(0);
        writeUInt24(vp8x, width - 1);
        writeUInt24(vp8x, height - 1);
        writeChunk(body, "VP8X", vp8x.toByteArray());
        ByteArrayOutputStream anim = new ByteArrayOutputStream();
        writeUInt32(anim, 0); // transparent background
        // The loop count is stored in 16 bits, little-endian; only its low 16 bits are kept, and 0
        // means loop forever.
        anim.write(drawer.getLoopCount() & 0xff);
        anim.write((drawer.getLoopCount() >> 8) & 0xff);
        writeChunk(body, "ANIM", anim.toByteArray());
        byte[] frameBytes = frames.toByteArray();
        body.write(frameBytes, 0, frameBytes.length);

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write('R');
        file.write('I');
        file.write('F');
        file.write('F');
        // The RIFF size counts everything after this field (the WEBP tag and all chunks), but not
        // the RIFF tag or the size field itself.
        writeUInt32(file, body.size());
        byte[] bodyBytes = body.toByteArray();
        file.write(bodyBytes, 0, bodyBytes.length);
        write(dst, file.toByteArray());
    }

    /**
     * The image chunks (ALPH, VP8 or VP8L) of a still WebP file, as they go inside an ANMF chunk;
     * null when the data is no WebP.
     */
    public static byte[] imageChunks(byte[] webp) {
        // The first 12 bytes must be a RIFF header with WEBP at offset 8; anything shorter or
        // different is rejected.
        if (webp.length < 12 || webp[0] != 'R' || webp[1] != 'I' || webp[2] != 'F' || webp[3] != 'F'
                || webp[8] != 'W' || webp[9] != 'E' || webp[10] != 'B' || webp[11] != 'P') {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 12;
        boolean image = false;
        while (pos + 8 <= webp.length) {
            String type = new String(webp, pos, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            int size = (webp[pos + 4] & 0xff) | ((webp[pos + 5] & 0xff) << 8)
                    | ((webp[pos + 6] & 0xff) << 16) | ((webp[pos + 7] & 0xff) << 24);
            // Chunks are padded to an even length, so a 5-byte payload takes 8 + 5 + 1 = 14 bytes.
            int total = 8 + size + (size & 1);
            // A size with the top bit set reads as negative, and a payload running past the data
            // ends parsing with null.
            if (size < 0 || pos + 8 + size > webp.length) return null;
            if ("ALPH".equals(type) || "VP8 ".equals(type) || "VP8L".equals(type)) {
                // The chunk is copied with its header and padding; when the pad byte falls past
                // the end of the data, the next line supplies it.
                out.write(webp, pos, Math.min(total, webp.length - pos));
                if ((size & 1) == 1 && pos + total > webp.length) out.write(0);
                // ALPH alone does not count: the result needs a VP8 or VP8L bitstream, or the
                // frame is rejected.
                if (!"ALPH".equals(type)) image = true;
            }
            pos += total;
        }
        // Other chunks, such as VP8X or metadata, are skipped, so only pixel data goes into the
        // ANMF frame.
        return image ? out.toByteArray() : null;
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) {
        for (int i = 0; i < 4; i++) out.write(type.charAt(i));
        writeUInt32(out, data.length);
        out.write(data, 0, data.length);
        // The pad byte is not counted in the written size, which matches how imageChunks reads
        // sizes.
        if ((data.length & 1) == 1) out.write(0);
    }

    private static void writeUInt24(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
        out.write((value >> 16) & 0xff);
    }

    private static void writeUInt32(ByteArrayOutputStream out, int value) {
        writeUInt24(out, value);
        out.write((value >> 24) & 0xff);
    }

    private static void write(File dst, byte[] data) throws FileNotFoundException {
        // The stream is opened before the try, so a file that cannot be created throws
        // FileNotFoundException to the caller.
        FileOutputStream out = new FileOutputStream(dst);
        try {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write removes the partial file, so the caller sees the same missing file as
            // with any other failure.
            dst.delete();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
