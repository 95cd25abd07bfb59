// Stands in for APNG4Android's com.github.penfeizhou.animation.io.StreamReader (not served): an
// InputStream that rewinds to its start when the wrapped stream can mark.
// One class for streams.SeekableStreamWrapper and app.io.SeekableStreamWrapper.
package streams;

import java.io.FilterInputStream;
import java.io.InputStream;

import source.Reader;

public class SeekableStreamWrapper extends FilterInputStream implements Reader {

    public SeekableStreamWrapper(InputStream in) {
        super(in);
        if (in.markSupported()) {
            in.mark(Integer.MAX_VALUE);
        }
    }

    @Override
    public InputStream toInputStream() {
        return this;
    }
}
