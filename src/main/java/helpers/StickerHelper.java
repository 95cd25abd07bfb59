/*
 * Static helpers. Two overloads append three stickers in a fixed order, creating each one through
 * the given host's createSticker. applyEffect turns an effect code into a shadow layer on a
 * TextPaint, or clears it.
 */
package helpers;

import android.text.TextPaint;

import java.util.ArrayList;

import app.sticker2.StickerPackFragment;
import app.sticker4.Sticker;

import com.renrevan.love.activities.SPStickerPackListActivity;

/**
 * Small static helpers shared by the category builders, the pack lists and the greeting renderer.
 */
public final class StickerHelper {

    /** Kinds of text effect a TextStyle names (TextStyle.effectType). */
    public static final int EFFECT_SHADOW = 1;
    public static final int EFFECT_SOFT_SHADOW = 2;
    public static final int EFFECT_GLOW = 3;

    /**
     * No instances; all members are static.
     */
    private StickerHelper() {}

    /**
     * Appends the stickers named first, second and third, in that order, made by the host.
     */
    public static void addStickers(SPStickerPackListActivity host, String first, ArrayList<Sticker> stickers, String second, String third) {
        // The list comes between the first and second names in the parameters, but the stickers
        // are added as first, second, third.
        stickers.add(host.createSticker(first));
        stickers.add(host.createSticker(second));
        stickers.add(host.createSticker(third));
    }

    /**
     * Appends the stickers named first, second and third, in that order, made by the fragment.
     */
    public static void addStickers(StickerPackFragment host, String first, ArrayList<Sticker> stickers, String second, String third) {
        // Same order as the activity overload; only the creating host differs.
        stickers.add(host.createSticker(first));
        stickers.add(host.createSticker(second));
        stickers.add(host.createSticker(third));
    }

    /**
     * Plain concatenation; a null part becomes the text "null".
     */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Gives the paint the text effect of a greeting style: a shadow or a glow in the colour
     * effectValue. Small bitmaps pass a larger scale so the effect stays visible.
     */
    public static void applyEffect(int effectType, TextPaint paint, int effectValue, float scale) {
        // Radius and offsets scale linearly: at scale 2 the shadow becomes radius 4 with a 2,2
        // offset, and the soft shadow radius 8 with a 4,4 offset.
        switch (effectType) {
            case EFFECT_SHADOW:
                paint.setShadowLayer(2f * scale, 1f * scale, 1f * scale, effectValue);
                break;
            case EFFECT_SOFT_SHADOW:
                paint.setShadowLayer(4f * scale, 2f * scale, 2f * scale, effectValue);
                break;
            case EFFECT_GLOW:
                // A zero offset centres the blur on the text, so it reads as a halo all round.
                paint.setShadowLayer(3f * scale, 0f, 0f, effectValue);
                break;
            default:
                // Any other code, 0 included, removes a shadow the paint may still carry from an
                // earlier style.
                paint.clearShadowLayer();
                break;
        }
    }
}
