/*
 * Draws a caption onto a sticker image. renderFromAsset decodes an asset file, and
 * renderFromResource decodes a drawable downsampled toward maxBitmapSize. Each can redraw the
 * image inset by a percentage shift into a new bitmap, then passes the result to drawTextOnBitmap.
 * That method turns the percentage text box into pixels and prepares the shared TextPaint. It then
 * grows the text size until a StaticLayout fills the box height, and draws the layout rotated
 * about the box centre. Every draw rewrites the same paint, so concurrent calls on one instance
 * would change each other's typeface, size and color.
 */
package app.graphics;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import helpers.StickerHelper;
import requests.StickerImageRequest;
import app.sticker4.GreetingSticker;
import app.text.TextStyle;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapTextRenderer {
    /**
     * Target edge length for the sample-size search in renderFromResource. It is set to 128 by the
     * constructor but is not final, so callers can change it before rendering.
     */
    public int maxBitmapSize;

    /**
     * One paint for every draw. Typeface, size and color are set again on each call before they
     * are used.
     */
    public final TextPaint paint;

    /**
     * Picks the branch in drawTextOnBitmap. 0 uses buildLayout and always steps the fitted size
     * back by 10. Any other value uses buildLayoutCompat and steps back only above 20.
     */
    public final int type;

    /**
     * Every type gets the same settings. drawTextOnBitmap treats only type 0 specially, and
     * every other type, including 1, takes the default branch.
     */
    public BitmapTextRenderer(int type) {
        this.type = type;
        switch (type) {
            default:
                maxBitmapSize = 128;
                paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                break;
            case 1:
                maxBitmapSize = 128;
                paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                break;
        }
    }

    /**
     * Draws into the given bitmap in place and returns that same object, so the bitmap must be
     * mutable for the Canvas. textPosition and textStyle.padding are percentages (0 to 100) of the
     * bitmap size. A null bitmap gives a blank 1x1 RGB_565 bitmap with no text drawn.
     */
    public final Bitmap drawTextOnBitmap(Context context, Bitmap bitmap, RectF textPosition, String text, TextStyle textStyle) {
        TextPaint textPaint = this.paint;
        Bitmap bitmap2 = null;
        switch (this.type) {
            case 0:
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                } else {
                    // Smaller bitmaps get a stronger effect scale
                    float scaleFactor = 1.0f;
                    // Both sides must fit a threshold. A 100x200 bitmap fails 64 and 128 but fits
                    // 256, so the scale is 2. A bitmap over 256 on either side keeps 1.
                    if (bitmap.getWidth() <= 64 && bitmap.getHeight() <= 64) {
                        scaleFactor = 6.0f;
                    } else if (bitmap.getWidth() <= 128 && bitmap.getHeight() <= 128) {
                        scaleFactor = 4.0f;
                    } else if (bitmap.getWidth() <= 256 && bitmap.getHeight() <= 256) {
                        scaleFactor = 2.0f;
                    }
                    // The int casts drop fractions before scaling, so 12.9% is treated as 12%.
                    Rect textRect = new Rect((int) textPosition.left, (int) textPosition.top, (int) textPosition.right, (int) textPosition.bottom);

                    // Text position is given in percent of the bitmap size
                    textRect.left = (bitmap.getWidth() * textRect.left) / 100;
                    // Integer math truncates. On a 200-wide bitmap, left 10 and right 90 become 20
                    // and 180.
                    textRect.right = (bitmap.getWidth() * textRect.right) / 100;
                    textRect.top = (bitmap.getHeight() * textRect.top) / 100;
                    textRect.bottom = (bitmap.getHeight() * textRect.bottom) / 100;
                    // Padding is a percent of the width only, yet it is also taken off the height.
                    // For example, padding 5 on a 200x300 bitmap gives 10 px in both directions.
                    int padding = ((textStyle.padding * bitmap.getWidth()) / 100);

                    if (textStyle.upperCase) {
                        // Uses the default locale's case rules.
                        text = text.toUpperCase();
                    }
                    int width = textRect.width();
                    Typeface font = Typeface.DEFAULT;
                    try {
                        // The font asset is loaded on every call. If loading throws,
                        // Typeface.DEFAULT is kept.
                        font = Typeface.createFromAsset(context.getAssets(), "fs/yanomb.ttf");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    textPaint.setTypeface(font);
                    // The effect below is applied while the size is 25. The fitted size is set
                    // after it.
                    textPaint.setTextSize(25);
                    textPaint.setColor(textStyle.color);

                    if (textStyle.customEffect == null) {
                        StickerHelper.applyEffect(textStyle.effectType, textPaint, textStyle.effectValue, scaleFactor);
                    }

                    Rect bounds = new Rect();
                    textPaint.getTextBounds(text, 0, text.length(), bounds);
                    // This can go negative when padding exceeds the box width. buildLayout clamps
                    // it to 0.
                    int textWidth = width - padding;
                    Layout.Alignment alignment = textStyle.alignment;
                    float lineSpacing = textStyle.lineSpacing;
                    int height = textRect.height() - padding;
                    // The search starts at half the available height. For a height of 100, it
                    // starts at 50 and tries 60, 70 and so on. It stops at the first size whose
                    // layout is at least 100 tall.
                    textPaint.setTextSize(height / 2.0f);
                    float textSize = textPaint.getTextSize();
                    // Grow the text until it fills the available height
                    StaticLayout staticLayout;
                    // Each pass builds a new layout at the updated size. The loop ends only once
                    // the wrapped text reaches the target height.
                    for (staticLayout = buildLayout(text, textPaint, textWidth, alignment, lineSpacing); staticLayout.getHeight() < height; staticLayout = buildLayout(text, textPaint, textWidth, alignment, lineSpacing)) {
                        textSize += 10.0f;
                        textPaint.setTextSize(textSize);
                    }
                    // Steps back to the previous size, which fell short of the height. If the
                    // first size already filled the box, this still subtracts 10, giving height/2
                    // - 10.
                    textPaint.setTextSize(textSize - 10.0f);

                    Layout layout = buildLayout(text, textPaint, textWidth, alignment, lineSpacing);
                    float rotationAngle = textStyle.rotation;
                    // Canvas on the caller's bitmap throws IllegalStateException if the bitmap is
                    // immutable.
                    Canvas canvas = new Canvas(bitmap);

                    // Rotating before translating turns the whole layout about the box centre,
                    // which is computed in integer pixels.
                    canvas.rotate(rotationAngle, (textRect.left + textRect.right) / 2, (textRect.bottom + textRect.top) / 2);
                    // Horizontally, only the left padding offsets the text. Vertically, the layout
                    // is centred in the full box height, not the padded one: a box 80 tall with a
                    // 60-tall layout starts 10 px below the top.
                    canvas.translate(textRect.left + padding, textRect.top + ((textRect.height() - layout.getHeight()) / 2));
                    layout.draw(canvas);
                }
                bitmap2 = bitmap;
                break;

            // Same steps as type 0, except the layout builder and the step-back rule after the
            // size search.
            default:
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                } else {
                    // Smaller bitmaps get a stronger effect scale
                    float scaleFactor = 1.0f;
                    if (bitmap.getWidth() <= 64 && bitmap.getHeight() <= 64) {
                        scaleFactor = 6.0f;
                    } else if (bitmap.getWidth() <= 128 && bitmap.getHeight() <= 128) {
                        scaleFactor = 4.0f;
                    } else if (bitmap.getWidth() <= 256 && bitmap.getHeight() <= 256) {
                        scaleFactor = 2.0f;
                    }
                    Rect textRect = new Rect((int) textPosition.left, (int) textPosition.top, (int) textPosition.right, (int) textPosition.bottom);

                    // Text position is given in percent of the bitmap size
                    textRect.left = (bitmap.getWidth() * textRect.left) / 100;
                    textRect.right = (bitmap.getWidth() * textRect.right) / 100;
                    textRect.top = (bitmap.getHeight() * textRect.top) / 100;
                    textRect.bottom = (bitmap.getHeight() * textRect.bottom) / 100;
                    int padding = ((textStyle.padding * bitmap.getWidth()) / 100);

                    if (textStyle.upperCase) {
                        text = text.toUpperCase();
                    }

                    int width = textRect.width();

                    Typeface font = Typeface.DEFAULT;
                    try {
                        font = Typeface.createFromAsset(context.getAssets(), "fs/yanomb.ttf");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    textPaint.setTypeface(font);
                    textPaint.setTextSize(25);
                    textPaint.setColor(textStyle.color);

                    if (textStyle.customEffect == null) {
                        StickerHelper.applyEffect(textStyle.effectType, textPaint, textStyle.effectValue, scaleFactor);
                    }

                    Rect bounds = new Rect();
                    textPaint.getTextBounds(text, 0, text.length(), bounds);
                    int textWidth = width - padding;

                    Layout.Alignment alignment = textStyle.alignment;
                    float lineSpacing = textStyle.lineSpacing;
                    int height = textRect.height() - padding;

                    textPaint.setTextSize(height / 2.0f);
                    float textSize = textPaint.getTextSize();
                    // Grow the text until it fills the available height
                    StaticLayout staticLayout;
                    for (staticLayout = buildLayoutCompat(text, textPaint, textWidth, alignment, lineSpacing); staticLayout.getHeight() < height; staticLayout = buildLayoutCompat(text, textPaint, textWidth, alignment, lineSpacing)) {
                        textSize += 10.0f;
                        textPaint.setTextSize(textSize);
                    }

                    // The step back applies only above 20. A final size of 60 becomes 50. A size
                    // of 15, possible when the starting half-height already fills the box, stays
                    // 15 and remains positive.
                    if (textSize > 20.0f) {
                        textSize -= 10.0f;
                    }
                    // Needed in every case, because textSize may be unchanged and the paint still
                    // holds the last size the loop tried.
                    textPaint.setTextSize(textSize);

                    Layout layout = buildLayoutCompat(text, textPaint, textWidth, alignment, lineSpacing);
                    float rotationAngle = textStyle.rotation;
                    Canvas canvas = new Canvas(bitmap);
                    canvas.rotate(rotationAngle, (textRect.left + textRect.right) / 2, (textRect.bottom + textRect.top) / 2);
                    canvas.translate(textRect.left + padding, textRect.top + ((textRect.height() - layout.getHeight()) / 2));
                    layout.draw(canvas);
                }
                bitmap2 = bitmap;
                break;
        }
        return bitmap2;
    }

    /**
     * Reads folder/fileName from assets. If opening fails, bitmapTemp stays null, and with no
     * shift the result is drawTextOnBitmap's blank 1x1 bitmap.
     */
    public final Bitmap renderFromAsset(Context context, StickerImageRequest imageRequest) {
        Bitmap bitmapTemp = null;
        TextStyle textStyle = imageRequest.textStyle;
        RectF textRect = imageRequest.textRect;
        String textToDraw = imageRequest.text;
        AssetManager assets = context.getAssets();
        String folder = imageRequest.folder;
        String name = imageRequest.fileName;
        // Mutable because drawTextOnBitmap draws on it directly when there is no shift.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // try-with-resources closes the asset stream even when decoding fails.
        try (InputStream in = assets.open(folder + "/" + name)) {
            bitmapTemp = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RectF shift = imageRequest.shift;
        Bitmap bitmap = bitmapTemp;
        if (shift != null) {
            // Shift values are percents: left and right scale by width, top and bottom by height,
            // and each is truncated to whole pixels.
            Rect rect = new Rect((int) ((shift.left * bitmapTemp.getWidth()) / 100.0f), (int) ((shift.top * bitmapTemp.getHeight()) / 100.0f), (int) ((shift.right * bitmapTemp.getWidth()) / 100.0f), (int) ((shift.bottom * bitmapTemp.getHeight()) / 100.0f));
            int width = bitmapTemp.getWidth();
            int height = bitmapTemp.getHeight();
            // The inset image goes onto a new transparent ARGB_8888 canvas of the same size. The
            // decoded bitmapTemp is only read from after this.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);

            int left = rect.left + rect.right;
            int top = rect.top + rect.bottom;
            // The difference is the horizontal inset total minus the vertical one. For a 200x200
            // image with shift 10,0,10,0, the insets are 20,0,20,0, so the difference is 40 and
            // half of it is 20. The target becomes (20,20,180,180), a 160x160 square. An odd
            // difference loses one pixel to halving.
            int difference = left - top;

            // Balance the insets so the drawn image keeps its aspect ratio
            Rect rect3;
            if (difference >= 0) {
                int differenceHalf = difference / 2;
                rect3 = new Rect(rect.left, rect.top + differenceHalf, width - rect.right, height - (rect.bottom + differenceHalf));
            } else {
                int differenceHalf2 = -difference / 2;
                rect3 = new Rect(rect.left + differenceHalf2, rect.top, width - (rect.right + differenceHalf2), height - rect.bottom);
            }
            // Paint.FILTER_BITMAP_FLAG smooths the scaled draw.
            canvas.drawBitmap(bitmapTemp, new Rect(0, 0, width, height), rect3, new Paint(Paint.FILTER_BITMAP_FLAG));
        }

        // With a shift, the text goes onto the new inset bitmap rather than the decoded one.
        return drawTextOnBitmap(context, bitmap, textRect, textToDraw, textStyle);
    }

    /**
     * Decodes the drawable twice: first for its size, then for its pixels at the chosen sample
     * size. The shift and text steps match renderFromAsset, except for the background.
     */
    public final Bitmap renderFromResource(Context context, GreetingSticker stickerPack) {
        TextStyle textStyle = stickerPack.textStyle;
        RectF textRect = stickerPack.textRect;
        String textToDraw = stickerPack.text;
        Resources resources = context.getResources();
        int maxBitmapSize = this.maxBitmapSize;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: it fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;

        int resourceId = stickerPack.resId;
        BitmapFactory.decodeResource(resources, resourceId, options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        // Largest power-of-two sample size that keeps both halves at least maxBitmapSize
        int inSampleSize = 1;
        if (outHeight > maxBitmapSize || outWidth > maxBitmapSize) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            // The sample size doubles while both halves divided by it stay at least maxBitmapSize.
            // For 1000x600 with 128, the halves are 500 and 300: size 2 gives 250 and 150, size 4
            // gives 125, which is below 128, so the loop stops at 4 and the decode is about
            // 250x150.
            while ((halfHeight / inSampleSize) >= maxBitmapSize && (halfWidth / inSampleSize) >= maxBitmapSize) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // Mutable, because drawTextOnBitmap may draw on this bitmap directly when there is no
        // shift.
        options.inMutable = true;

        // The ratio comes from the density fields in options when the second decode is set up.
        float dens = ((float) options.inTargetDensity) / ((float) options.inDensity);

        if (dens >= 1.5) {
            // At 1.5 or more, the source is treated as 480 dpi, so density scaling uses
            // inTargetDensity/480. A 480 target then decodes at 1x instead of enlarging.
            options.inDensity = 480;
        }

        Bitmap bitmapTemp = BitmapFactory.decodeResource(resources, resourceId, options);
        RectF shift = stickerPack.shift;
        Bitmap bitmap = bitmapTemp;
        if (shift != null) {
            Rect mRect = new Rect((int) ((shift.left * bitmapTemp.getWidth()) / 100.0f), (int) ((shift.top * bitmapTemp.getHeight()) / 100.0f), (int) ((shift.right * bitmapTemp.getWidth()) / 100.0f), (int) ((shift.bottom * bitmapTemp.getHeight()) / 100.0f));
            int width = bitmapTemp.getWidth();
            int height = bitmapTemp.getHeight();
            // Unlike the asset path, the background here is opaque: RGB_565 filled with white, so
            // inset margins show white.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            int rectWidth = mRect.left + mRect.right;
            int rectHeight = mRect.top + mRect.bottom;
            int diff = rectWidth - rectHeight;

            // Balance the insets so the drawn image keeps its aspect ratio
            Rect rect2;
            if (diff >= 0) {
                int differenceHalf = diff / 2;
                rect2 = new Rect(mRect.left, mRect.top + differenceHalf, width - mRect.right, height - (mRect.bottom + differenceHalf));
            } else {
                int differenceHalf2 = -diff / 2;
                rect2 = new Rect(mRect.left + differenceHalf2, mRect.top, width - (mRect.right + differenceHalf2), height - mRect.bottom);
            }
            canvas.drawBitmap(bitmapTemp, new Rect(0, 0, width, height), rect2, new Paint(Paint.FILTER_BITMAP_FLAG));
        }

        // With a shift, the text is drawn on the new white-backed bitmap.
        return drawTextOnBitmap(context, bitmap, textRect, textToDraw, textStyle);
    }

    /**
     * A negative width, from padding wider than the rect, is clamped to 0. The legacy constructor
     * adds no extra spacing and no font padding. API 23 and up take the builder route.
     */
    public static StaticLayout buildLayoutCompat(String text, TextPaint textPaint, int width, Layout.Alignment alignment, float spacingMultiplier) {
        int textWidth = width < 0 ? 0 : width;

        if (Build.VERSION.SDK_INT >= 23) return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth).setAlignment(alignment).setLineSpacing(0.0f, spacingMultiplier).setIncludePad(false).build();
        else
            return new StaticLayout(text, textPaint, textWidth, alignment, spacingMultiplier, 0.0f, false);
    }


    /**
     * Builds the layout the same way as buildLayoutCompat: width clamped at 0, spacing multiplier
     * only, no font padding, builder on API 23 and up. Only the type 0 branch of drawTextOnBitmap
     * uses it.
     */
    public static StaticLayout buildLayout(String text, TextPaint textPaint, int width, Layout.Alignment alignment, float spacingMultiplier) {
        int textWidth = width < 0 ? 0 : width;
        if (Build.VERSION.SDK_INT >= 23)
            return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth).setAlignment(alignment).setLineSpacing(0.0f, spacingMultiplier).setIncludePad(false).build();
        else
            return new StaticLayout(text, textPaint, textWidth, alignment, spacingMultiplier, 0.0f, false);
    }
}
