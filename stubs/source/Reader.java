// Stands in for APNG4Android's com.github.penfeizhou.animation.io.Reader (not served): a readable,
// rewindable source of image bytes that the frame decoders parse.
package source;

import java.io.IOException;
import java.io.InputStream;

public interface Reader {
    void reset() throws IOException;

    int read(byte[] buffer, int start, int byteCount) throws IOException;

    int available() throws IOException;

    InputStream toInputStream() throws IOException;
}
