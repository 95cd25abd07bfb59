// Stands in for APNG4Android's com.github.penfeizhou.animation.io.StreamReader (not served): an
// InputStream that counts its position and rewinds to its start when the wrapped stream can mark.
// One class for streams.SeekableStreamWrapper and app.io.SeekableStreamWrapper.
package streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import source.DataSource2;

public class SeekableStreamWrapper extends FilterInputStream implements DataSource2 {
    private int position;

    public SeekableStreamWrapper(InputStream in) {
        super(in);
        if (in.markSupported()) {
            in.mark(Integer.MAX_VALUE);
        }
    }

    @Override
    public byte peek() throws IOException {
        int b = read();
        if (b < 0) {
            throw new IOException("end of stream");
        }
        return (byte) b;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            position++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int count = super.read(b, off, len);
        if (count > 0) {
            position += count;
        }
        return count;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        position += (int) skipped;
        return skipped;
    }

    /**
     * Back to the first byte; throws when the wrapped stream cannot mark.
     */
    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        position = 0;
    }

    @Override
    public int position() {
        return position;
    }

    @Override
    public InputStream toInputStream() {
        return this;
    }
}
