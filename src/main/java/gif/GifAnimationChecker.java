/*
 * Decides whether a GIF stream holds more than one image by parsing only as much as it needs. It
 * reads the header and the screen descriptor, then loops over blocks, skipping color tables,
 * extensions and image data. The loop stops at a second image descriptor, the trailer or the end
 * of the stream. The answer is left in isAnimated, which check resets first. Format errors raise
 * IOException, and a cut-off stream raises EOFException through helpers built on FileUtils.
 */
package gif;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import utils.FileUtils;

/**
 * Walks the blocks of a GIF file and counts its images: more than one makes it animated. Stops at
 * the second image, so an animation is not read to its end.
 */
public class GifAnimationChecker {
    /**
     * Meaningful only after check returns normally; if check throws, the value stays false.
     */
    public boolean isAnimated;

    public void check(InputStream input) throws IOException {
        // Buffered because the walk reads mostly single bytes.
        InputStream in = new BufferedInputStream(input);
        isAnimated = false;
        int imageCount = 0;
        byte[] header = new byte[6];
        readFully(in, header);
        // Only the three signature letters are tested; version bytes 3 to 5 are not.
        if (header[0] != 'G' || header[1] != 'I' || header[2] != 'F') {
            throw new IOException("not a GIF file");
        }
        // Logical screen descriptor: width, height, flags, background, aspect
        byte[] screen = new byte[7];
        readFully(in, screen);
        // Bit 7 of the packed byte flags a global color table of 3 times 2^(N+1) bytes, where N is
        // the low three bits; N = 7 gives 3 × 256 = 768 bytes.
        if ((screen[4] & 0x80) != 0) {
            skipFully(in, 3L * (1 << ((screen[4] & 0x07) + 1)));
        }
        while (true) {
            int block = in.read();
            // A stream that ends without a trailer also counts as ended, so a truncated
            // single-image file is reported as not animated.
            if (block < 0 || block == 0x3B) {
                break;
            } else if (block == 0x2C) {
                imageCount++;
                // Returning here leaves the rest of the stream unread.
                if (imageCount > 1) {
                    isAnimated = true;
                    return;
                }
                // Left, top, width and height take two bytes each; the packed flags at index 8
                // size a local color table by the same rule as the global one.
                byte[] descriptor = new byte[9];
                readFully(in, descriptor);
                if ((descriptor[8] & 0x80) != 0) {
                    skipFully(in, 3L * (1 << ((descriptor[8] & 0x07) + 1)));
                }
                // LZW minimum code size, then the image data
                readByte(in);
                skipSubBlocks(in);
            } else if (block == 0x21) {
                // Extension label, then its data
                readByte(in);
                skipSubBlocks(in);
            } else {
                // Any byte other than an image, extension or trailer introducer makes the stream
                // unreadable from here, so parsing stops.
                throw new IOException("bad GIF block " + block);
            }
        }
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new EOFException();
        return b;
    }

    private static void skipSubBlocks(InputStream in) throws IOException {
        int size;
        // Image and extension data come as sub-blocks, each led by its length byte; a zero length
        // ends the chain.
        while ((size = readByte(in)) > 0) {
            skipFully(in, size);
        }
    }

    private static void readFully(InputStream in, byte[] buffer) throws IOException {
        if (!FileUtils.readFully(in, buffer)) throw new EOFException();
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        if (!FileUtils.skipFully(in, count)) throw new EOFException();
    }
}
