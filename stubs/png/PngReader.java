// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.io.APNGReader (not served): reads
// the big-endian numbers and four-letter chunk types of a PNG file from a Reader.
package png;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import source.Reader;

public class PngReader implements Reader {
    private final Reader source;

    public PngReader(Reader source) {
        this.source = source;
    }

    public void readFully(byte[] buffer) throws IOException {
        int done = 0;
        while (done < buffer.length) {
            int count = source.read(buffer, done, buffer.length - done);
            if (count <= 0) {
                throw new EOFException("unexpected end of PNG data");
            }
            done += count;
        }
    }

    public int readInt() throws IOException {
        byte[] buf = new byte[4];
        readFully(buf);
        return ((buf[0] & 0xff) << 24) | ((buf[1] & 0xff) << 16) | ((buf[2] & 0xff) << 8) | (buf[3] & 0xff);
    }

    /**
     * Reads a chunk type such as "IHDR" or "acTL".
     */
    public String readFourCC() throws IOException {
        byte[] buf = new byte[4];
        readFully(buf);
        return new String(buf, "ISO-8859-1");
    }

    /**
     * Reads as many bytes as chars has and tells whether they are those chars (ISO-8859-1, so
     * "\u0089PNG" matches the signature byte 0x89).
     */
    public boolean expectBytes(String chars) throws IOException {
        byte[] buf = new byte[chars.length()];
        readFully(buf);
        for (int i = 0; i < buf.length; i++) {
            if ((buf[i] & 0xff) != chars.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() throws IOException {
        source.reset();
    }

    @Override
    public int read(byte[] buffer, int start, int byteCount) throws IOException {
        return source.read(buffer, start, byteCount);
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public InputStream toInputStream() throws IOException {
        reset();
        return source.toInputStream();
    }
}
