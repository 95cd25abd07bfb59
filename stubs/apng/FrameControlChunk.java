// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.FCTLChunk (not served): a frame control chunk (place, size, delay, dispose and blend of one frame).
package apng;

import java.io.IOException;

public class FrameControlChunk extends PngChunk {
    public int width;
    public int height;
    public int x;
    public int y;
    public int delayNum;
    public int delayDen;
    public int disposeOp;
    public int blendOp;

    @Override
    protected void parse() throws IOException {
        // Skips the sequence number at offset 0, which FCTLChunk keeps as a field; reading starts
        // at offset 4 instead.
        width = intAt(4);
        height = intAt(8);
        x = intAt(12);
        y = intAt(16);
        delayNum = shortAt(20);
        delayDen = shortAt(22);
        disposeOp = byteAt(24);
        blendOp = byteAt(25);
    }
}
