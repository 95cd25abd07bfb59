package app.stickers;

import android.graphics.Bitmap;

public interface FrameSource {
    int getCurrentFrame();
    void advance();
    Bitmap getBitmap();
    int getFrameCount();
    int getLoopCount();
    void clear();
}
