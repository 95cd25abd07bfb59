// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.FDATChunk (not served): frame data: a sequence number, then data like IDAT's.
package apng;

import java.io.IOException;

public class FrameDataChunk extends PngChunk {
    public int sequence;

    @Override
    protected void parse() throws IOException {
        sequence = intAt(0);
    }
}
