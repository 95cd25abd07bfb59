// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.APNGDecoder.SnapShot (not served): what the previous frame left for its dispose step.
package apng;

import android.graphics.Rect;

import java.nio.ByteBuffer;

public class FrameState {
    public int disposeOp;
    public final Rect area = new Rect();
    public ByteBuffer savedPixels;
}
