/*
 * Immutable drawing settings for a greeting's text; customEffect is its one mutable member.
 * GreetingSticker writes the eight kept values to a Parcel and rebuilds the style from them, so a
 * field added here is lost in parcelling unless it is added there too.
 */
package app.text;

import android.text.Layout;

/**
 * How a greeting's text is drawn (read by BitmapTextRenderer, built in StickerSet and by
 * Analytics for the image requests): the text colour (argument 1), the effect colour (2), the
 * effect kind (3, handed to StickerHelper.applyEffect), the alignment (4), the rotation in degrees
 * (5), the line-spacing multiplier (6), upper case (7) and the padding in percent of the width
 * (8). Arguments 9 to 14 are read by no code and are not kept.
 */
public final class TextStyle {
    public final int color;
    public final int effectValue;
    public final int effectType;
    public final Layout.Alignment alignment;
    /**
     * Comes from an int constructor argument, so it always holds a whole number of degrees.
     */
    public final float rotation;
    public final float lineSpacing;
    public final boolean upperCase;
    public final int padding;
    /**
     * A custom effect replaces the effect kind; no style sets one, so it stays null.
     */
    public Object customEffect;

    public TextStyle(int color, int effectValue, int effectType, Layout.Alignment alignment, int rotation,
                     float lineSpacing, boolean upperCase, int padding, int arg9, int arg10, int arg11, int arg12,
                     float arg13, float arg14) {
        this.color = color;
        this.effectValue = effectValue;
        this.effectType = effectType;
        this.alignment = alignment;
        // The int widens to a float here without any loss.
        this.rotation = rotation;
        this.lineSpacing = lineSpacing;
        this.upperCase = upperCase;
        this.padding = padding;
    }
}
