// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.IHDRChunk (not served): the image header (size and pixel format).
package apng;

import java.io.IOException;

public class HeaderChunk extends PngChunk {
    public int width;
    public int height;

    @Override
    protected void parse() throws IOException {
        width = intAt(0);
        height = intAt(4);
    }
}
