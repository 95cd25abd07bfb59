/*
 * Value object with everything one text-on-sticker rendering needs. All fields are final and set
 * once by the constructor. The two rectangles are stored as the references passed in, not copied.
 */
package requests;

import android.graphics.RectF;

import app.text.TextStyle;

/**
 * What BitmapTextRenderer.renderFromAsset draws: the asset folder/fileName image, shrunk by the
 * shift insets (percent), with text written in textRect (percent) in the given style.
 */
public final class StickerImageRequest {

    public final String folder;
    public final String fileName;
    public final String text;
    public final TextStyle textStyle;
    public final RectF textRect;
    public final RectF shift;

    public StickerImageRequest(String folder, String fileName, String text, TextStyle textStyle, RectF textRect, RectF shift) {
        this.folder = folder;
        this.fileName = fileName;
        this.text = text;
        this.textStyle = textStyle;
        this.textRect = textRect;
        this.shift = shift;
    }
}
