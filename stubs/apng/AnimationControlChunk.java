// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.ACTLChunk (not served): the animation control chunk (frame count and number of plays, 0 = forever).
package apng;

import java.io.IOException;

public class AnimationControlChunk extends PngChunk {
    public int loopCount;

    @Override
    protected void parse() throws IOException {
        // Skips the frame count at offset 0, which ACTLChunk keeps.
        loopCount = intAt(4);
    }
}
