/*
 * Declares a frame sequence that steps forward, reports per-frame delay, count and position,
 * exposes the current bitmap and can be cleared.
 */
package app.stickers;

import android.graphics.Bitmap;

public interface FrameSource {
    int getFrameDelay();
    void advance();
    Bitmap getBitmap();
    int getFrameCount();
    int getFrameIndex();
    void clear();
}
