/*
 * Builds one of several sticker catalogues chosen by an integer id, resolving each name to a
 * drawable id through Analytics.getDrawableId with the supplied context. Ids 2 to 15 generate a
 * numbered family of names in a loop and add a .gif suffix only for certain numbers, and any id
 * outside 1 to 16 builds a smile10 family. Ids 1 and 16 walk a hand-ordered name list instead. Id
 * 1 asks Analytics.findStickerPack for a GreetingSticker per name, while id 16 builds each
 * GreetingSticker from a greeting string, a TextStyle and two rectangles matched per drawable.
 * Entries that cannot be made are skipped in those two cases, so their lists can be shorter than
 * their name lists.
 */
package app.sticker4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.Layout;

import app.base.BaseCatalog;
import app.text.TextStyle;
import app.analytics.Analytics;

import com.renrevan.kiss.R;

import java.util.ArrayList;

public final class StickerSet extends BaseCatalog {
    /**
     * Static slots typed as this class; nothing in this class reads or writes them.
     */
    public static StickerSet preset0;
    public static StickerSet preset1;
    public static StickerSet preset2;
    public static StickerSet preset3;
    public static StickerSet preset4;
    public static StickerSet preset5;
    public static StickerSet preset6;
    public static StickerSet preset7;
    public static StickerSet preset8;
    public static StickerSet preset9;
    public static StickerSet preset10;
    public static StickerSet preset11;
    public static StickerSet preset12;
    public static StickerSet preset13;
    public static StickerSet preset14;
    public static StickerSet preset15;
    public static StickerSet preset16;

    /**
     * Raw list whose element type depends on the id: ids 1 and 16 hold GreetingSticker entries, every
     * other id holds Sticker entries, so readers must handle both.
     */
    public final ArrayList stickers;
    /**
     * The constructor's context. The looped cases pass it to getDrawableId, while cases 1 and 16
     * use the parameter directly, which is the same object.
     */
    public final Context appContext;

    /**
     * Every case assigns both final fields before break, because Java requires them to be
     * definitely assigned on each path through the switch. A new case must do the same.
     */
    public StickerSet(final Context context, final int id) {
        int i;
        switch (id) {
            case 1: { // mixed selection
                appContext = context;
                stickers = new ArrayList();
                // The order of this list becomes the order of the resulting stickers. Names from
                // many families and one t_ name are mixed freely.
                ArrayList<String> smile2 = new ArrayList<>();
                smile2.add("smile06_12");
                smile2.add("smile01_12");
                smile2.add("smile01_17");
                smile2.add("smile04_2");
                smile2.add("smile07_2");
                smile2.add("smile03_3");
                smile2.add("smile12_17");
                smile2.add("smile07_10");
                smile2.add("smile12_11");
                smile2.add("smile12_13");
                smile2.add("smile12_14");
                smile2.add("smile12_15");
                smile2.add("smile01_84");
                smile2.add("smile01_104");
                smile2.add("smile01_38");
                smile2.add("smile12_5");
                smile2.add("smile08_5");
                smile2.add("smile01_5");
                smile2.add("smile01_59");
                smile2.add("smile07_9");
                smile2.add("smile06_9");
                smile2.add("smile06_10");
                smile2.add("smile02_12");
                smile2.add("smile06_25");
                smile2.add("smile12_2");
                smile2.add("smile07_4");
                smile2.add("smile12_3");
                smile2.add("smile05_42");
                smile2.add("smile02_1");
                smile2.add("smile06_11");
                smile2.add("smile01_86");
                smile2.add("smile05_36");
                smile2.add("smile03_14");
                smile2.add("smile01_21");
                smile2.add("smile07_26");
                smile2.add("smile01_47");
                smile2.add("smile01_70");
                smile2.add("smile01_14");
                smile2.add("smile01_19");
                smile2.add("smile07_3");
                smile2.add("smile01_39");
                smile2.add("smile01_13");
                smile2.add("smile04_21");
                smile2.add("smile01_49");
                smile2.add("smile12_4");
                smile2.add("smile07_11");
                smile2.add("smile09_26");
                smile2.add("smile12_1");
                smile2.add("t_1");
                smile2.add("smile06_4");
                smile2.add("smile06_22");
                smile2.add("smile12_6");
                smile2.add("smile01_111");
                smile2.add("smile12_7");
                smile2.add("smile01_6");
                smile2.add("smile12_16");
                smile2.add("smile12_9");
                smile2.add("smile12_10");
                smile2.add("smile07_15");
                smile2.add("smile07_30");
                // Each name is resolved to a drawable id, and findStickerPack maps that id to a
                // GreetingSticker. A null result is skipped, so at most 60 entries are added, in
                // name-list order.
                for (i = 0; i < smile2.size(); i++) {
                    final GreetingSticker sticker = Analytics.findStickerPack(context, Analytics.getDrawableId(context, smile2.get(i)));
                    if (sticker != null)
                        stickers.add(sticker);
                }
                break;
            }
            case 2: { //SMILE13
                appContext = context;
                stickers = new ArrayList();
                // i is pre-incremented inside the name, so numbering starts at 1: the loop yields
                // smile13_1 through smile13_24, 24 entries.
                for (i = 0; i < 24; ) {
                    final String name = "smile13_" + (++i);
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 3: { //SMILE15
                appContext = context;
                stickers = new ArrayList();
                // Same pre-increment pattern: smile15_1 to smile15_20.
                for (i = 0; i < 20; ) {
                    final String name = "smile15_" + (++i);
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 4: { //TXT_LOVE
                appContext = context;
                stickers = new ArrayList();
                // Yields txt_love_1 to txt_love_12.
                for (i = 0; i < 12; ) {
                    final String name = "txt_love_" + (++i);
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 5: { //TXT_THANKS
                appContext = context;
                stickers = new ArrayList();
                // Yields txt_thanks_1 to txt_thanks_12.
                for (i = 0; i < 12; ) {
                    final String name = "txt_thanks_" + (++i);
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 6: { //SMILE02
                appContext = context;
                stickers = new ArrayList();
                // With i pre-incremented, only smile02_2.gif and smile02_3.gif carry the suffix.
                // The other 34 of the 36 names are bare.
                for (i = 0; i < 36; ) {
                    String name = "smile02_" + (++i);
                    if (i == 2 || i == 3)
                        name += ".gif";
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 7: { //SMILE03
                appContext = context;
                stickers = new ArrayList();
                // Yields smile03_1 to smile03_34, none suffixed.
                for (i = 0; i < 34; ) {
                    final String name = "smile03_" + (++i);
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 8: { //SMILE04
                appContext = context;
                stickers = new ArrayList();
                // Yields smile04_1 to smile04_40, none suffixed.
                for (i = 0; i < 40; ) {
                    final String name = "smile04_" + (++i);
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 9: { //SMILE05
                appContext = context;
                stickers = new ArrayList();
                // This loop increments at the end and adds 1 for the name, so the suffix test uses
                // the zero-based i. For example, i from 20 to 27 gives smile05_21.gif through
                // smile05_28.gif, eight of the 51 names.
                for (i = 0; i < 51; i++) {
                    String name = "smile05_" + (i + 1);
                    if (i >= 20 && i <= 27)
                        name += ".gif";
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 10: { //SMILE06
                appContext = context;
                stickers = new ArrayList();
                // The test sees the one-based i after ++i, so smile06_13.gif to smile06_16.gif and
                // smile06_32.gif are suffixed among 41 names.
                for (i = 0; i < 41; ) {
                    String name = "smile06_" + (++i);
                    if (i == 32 || i == 13 || i == 14 || i == 15 || i == 16)
                        name += ".gif";
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 11: { //SMILE07
                appContext = context;
                stickers = new ArrayList();
                // Yields smile07_1 to smile07_30, none suffixed.
                for (i = 0; i < 30; ) {
                    final String name = "smile07_" + (++i);
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 12: { //SMILE08
                appContext = context;
                stickers = new ArrayList();
                // Zero-based i again: i < 4 covers smile08_1.gif to smile08_4.gif, and i == 16
                // gives smile08_17.gif. That makes five suffixed names out of 18.
                for (i = 0; i < 18; i++) {
                    String name = "smile08_" + (i + 1);
                    if (i < 4 || i == 16)
                        name += ".gif";
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 13: { //SMILE09
                appContext = context;
                stickers = new ArrayList();
                // i values 4, 5 and 6 map to smile09_5.gif, smile09_6.gif and smile09_7.gif. The
                // remaining 31 of the 34 names are bare.
                for (i = 0; i < 34; i++) {
                    String name = "smile09_" + (i + 1);
                    if (i == 4 || i == 5 || i == 6)
                        name += ".gif";
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 14: { //BRGS
                appContext = context;
                stickers = new ArrayList();
                for (i = 0; i < 11; ) {
                    // Every name in this family carries the suffix: brgs_1.gif to brgs_11.gif.
                    final String name = "brgs_" + (++i) + ".gif";
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 15: { //LOVEAN_HO2
                appContext = context;
                stickers = new ArrayList();
                for (i = 0; i < 20; ) {
                    // Yields lovean_ho2_1 to lovean_ho2_20.
                    final String name = "lovean_ho2_" + (++i);
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                break;
            }
            case 16: { // greeting text laid over selected stickers
                appContext = context;
                stickers = new ArrayList();
                // Each of these 21 names has a matching branch below. List order, not branch
                // order, sets the order of the result.
                ArrayList<String> smile2 = new ArrayList<>();
                smile2.add("smile04_21");
                smile2.add("smile02_25");
                smile2.add("smile06_4");
                smile2.add("smile_week_1");
                smile2.add("smile02_1");
                smile2.add("smile04_11");
                smile2.add("smile02_5");
                smile2.add("smile_week_5");
                smile2.add("smile01_6");
                smile2.add("smile06_25");
                smile2.add("smile05_33");
                smile2.add("smile_week_4");
                smile2.add("smile_week_6");
                smile2.add("smile12_9");
                smile2.add("smile08_5");
                smile2.add("smile12_10");
                smile2.add("smile12_5");
                smile2.add("smile06_22");
                smile2.add("smile12_1");
                smile2.add("smile12_11");
                smile2.add("smile12_12");
                for (i = 0; i < smile2.size(); i++) {
                    // The branch chain compares the resolved id with R.drawable constants. A name
                    // whose lookup gives any other id falls through to null and is skipped.
                    final int resId = Analytics.getDrawableId(context, smile2.get(i));
                    // The same greeting string is read on each pass, and again as otherText in the
                    // else branch. Every sticker here therefore carries identical text; only the
                    // style and rectangles differ per drawable.
                    final String headText = context.getString(R.string.greet_happy_valentine);
                    GreetingSticker sticker;
                    if (resId == R.drawable.smile04_21) {
                        // Each branch passes the greeting, the drawable id, a TextStyle and two
                        // RectF values. The TextStyle arguments are mostly shared and differ
                        // mainly in the leading colour, and the first rectangle's coordinates stay
                        // within 0 to 100 in every branch.
                        sticker = new GreetingSticker(headText, resId,
                                new TextStyle(Color.rgb(10, 10, 10), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                                        false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                new RectF(0.0F, 0.0F, 100.0F, 30.0F), new RectF(0.0F, 30.0F, 0.0F, 0.0F));
                    } else if (resId == R.drawable.smile02_5) {
                        // Same as smile04_21 except for three things: the colour, a fifth
                        // TextStyle argument of -2, and a second rectangle whose top is 20 instead
                        // of 30.
                        sticker = new GreetingSticker(headText, resId,
                                new TextStyle(Color.rgb(20, 20, 20), -1, 3, Layout.Alignment.ALIGN_CENTER, -2, 1.0F,
                                        false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                new RectF(0.0F, 0.0F, 100.0F, 30.0F), new RectF(0.0F, 20.0F, 0.0F, 0.0F));
                    } else if (resId == R.drawable.smile_week_5) {
                        // smile_week_5 departs most from the shared pattern: its second, third,
                        // ninth and twelfth TextStyle arguments differ. Its first rectangle starts
                        // 10 down rather than at 0, and its second rectangle is all zeros.
                        sticker = new GreetingSticker(headText, resId,
                                new TextStyle(Color.rgb(54, 50, 55), -16777216, 1, Layout.Alignment.ALIGN_CENTER, 0,
                                        1.0F, false, 1, -1, 0, -16777216, 2, 0.0F, 1.0F),
                                new RectF(0.0F, 10.0F, 100.0F, 60.0F), new RectF(0.0F, 0.0F, 0.0F, 0.0F));
                    } else if (resId == R.drawable.smile02_1) {
                        // smile02_1 uses a fifth argument of -8 and an eighth of 2. Its first
                        // rectangle is inset to 5 to 95 across and 20 to 65 down.
                        sticker = new GreetingSticker(headText, resId,
                                new TextStyle(Color.rgb(250, 250, 250), -1, 3, Layout.Alignment.ALIGN_CENTER, -8, 1.0F,
                                        false, 2, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                new RectF(5.0F, 20.0F, 95.0F, 65.0F), new RectF(0.0F, 0.0F, 0.0F, 0.0F));
                    } else if (resId == R.drawable.smile04_11) {
                        // Like smile02_1 it uses an eighth argument of 2, but with a fifth of 0
                        // and a first rectangle spanning 30 to 70 down and ending at 95 across.
                        sticker = new GreetingSticker(headText, resId,
                                new TextStyle(Color.rgb(250, 250, 250), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                                        false, 2, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                new RectF(0.0F, 30.0F, 95.0F, 70.0F), new RectF(0.0F, 0.0F, 0.0F, 0.0F));
                    } else if (resId == R.drawable.smile02_25) {
                        // Keeps the shared style with its own red tone and puts the second
                        // rectangle's top at 15.
                        sticker = new GreetingSticker(headText, resId,
                                new TextStyle(Color.rgb(191, 40, 29), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                                        false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                new RectF(0.0F, 0.0F, 100.0F, 30.0F), new RectF(0.0F, 15.0F, 0.0F, 0.0F));
                    } else if (resId == R.drawable.smile06_4) {
                        // Identical to the smile04_21 setup apart from the leading colour, as is
                        // the smile_week_1 branch that follows.
                        sticker = new GreetingSticker(headText, resId,
                                new TextStyle(Color.rgb(212, 68, 23), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                                        false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                new RectF(0.0F, 0.0F, 100.0F, 30.0F), new RectF(0.0F, 30.0F, 0.0F, 0.0F));
                    } else if (resId == R.drawable.smile_week_1) {
                        sticker = new GreetingSticker(headText, resId,
                                new TextStyle(Color.rgb(14, 39, 49), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                                        false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                new RectF(0.0F, 0.0F, 100.0F, 30.0F), new RectF(0.0F, 30.0F, 0.0F, 0.0F));
                    } else {
                        // Reads the same string resource as headText, so splitting the chain in
                        // two changes nothing about the text.
                        final String otherText = context.getString(R.string.greet_happy_valentine);
                        if (resId == R.drawable.smile06_25) {
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.rgb(10, 10, 10), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                                            false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(0.0F, 0.0F, 100.0F, 30.0F), new RectF(0.0F, 30.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile01_6) {
                            // Shares smile02_25's colour but puts the second rectangle's top at
                            // 25.
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.rgb(191, 40, 29), -1, 3, Layout.Alignment.ALIGN_CENTER, 0,
                                            1.0F, false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(0.0F, 0.0F, 100.0F, 30.0F), new RectF(0.0F, 25.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile05_33) {
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.rgb(0, 0, 0), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                                            false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(0.0F, 0.0F, 100.0F, 30.0F), new RectF(0.0F, 30.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile_week_4) {
                            // The first rectangle is inset on all sides, 10 to 90 across and 10 to
                            // 60 down, with a zero second rectangle.
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.rgb(0, 0, 0), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                                            false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(10.0F, 10.0F, 90.0F, 60.0F), new RectF(0.0F, 0.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile_week_6) {
                            // smile_week_6 is the only branch whose third TextStyle argument is 0.
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.rgb(255, 255, 255), -1, 0, Layout.Alignment.ALIGN_CENTER, 0,
                                            1.0F, false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(0.0F, 20.0F, 100.0F, 80.0F), new RectF(0.0F, 0.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile12_9) {
                            // The first rectangle ends at 20 down rather than 30, and the second
                            // starts at 20.
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.rgb(254, 0, 2), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                                            false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(0.0F, 0.0F, 100.0F, 20.0F), new RectF(0.0F, 20.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile08_5) {
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.rgb(235, 144, 172), -1, 3, Layout.Alignment.ALIGN_CENTER, 0,
                                            1.0F, false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(0.0F, 0.0F, 100.0F, 30.0F), new RectF(0.0F, 20.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile12_10) {
                            // Uses the same inset first rectangle, 5 to 95 across and 25 to 65
                            // down, as smile12_12 below.
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.rgb(0, 0, 0), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                                            false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(5.0F, 25.0F, 95.0F, 65.0F), new RectF(0.0F, 0.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile12_5) {
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.rgb(0, 0, 0), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                                            false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(0.0F, 0.0F, 100.0F, 35.0F), new RectF(0.0F, 30.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile06_22) {
                            // Color.parseColor turns the #rrggbb string into the same packed int
                            // form that Color.rgb produces, so these branches mix the two forms.
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.parseColor("#ea3724"), -1, 3, Layout.Alignment.ALIGN_CENTER, 0,
                                            1.0F, false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(0.0F, 0.0F, 100.0F, 40.0F), new RectF(0.0F, 15.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile12_1) {
                            // smile12_1 passes its colour as the raw int -16777216. Like
                            // smile12_11, it replaces the shared ninth argument -12303292 with
                            // -16777216.
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(-16777216, -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F, false, 1,
                                            -16777216, 0, -16777216, 0, 0.0F, 1.0F), new RectF(0.0F, 0.0F, 100.0F, 40.0F),
                                    new RectF(0.0F, 20.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile12_11) {
                            // The first rectangle covers 30 to 85 down, the deepest span in this
                            // chain.
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.parseColor("#fdfdfd"), -1, 3, Layout.Alignment.ALIGN_CENTER, 0,
                                            1.0F, false, 1, -16777216, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(0.0F, 30.0F, 100.0F, 85.0F), new RectF(0.0F, 0.0F, 0.0F, 0.0F));
                        } else if (resId == R.drawable.smile12_12) {
                            sticker = new GreetingSticker(otherText, resId,
                                    new TextStyle(Color.parseColor("#ed706b"), -1, 3, Layout.Alignment.ALIGN_CENTER, 0,
                                            1.0F, false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F),
                                    new RectF(5.0F, 25.0F, 95.0F, 65.0F), new RectF(0.0F, 0.0F, 0.0F, 0.0F));
                        } else {
                            // Reached only when the resolved id matches none of the 21 drawables.
                            // The null is filtered out below.
                            sticker = null;
                        }
                    }
                    if (sticker != null)
                        stickers.add(sticker);
                }
                break;
            }
            // Any id not in 1 to 16, including 0 and negatives, lands here.
            default: { // OTHER
                appContext = context;
                stickers = new ArrayList();
                // the first slot uses a different sticker, the rest are smile10_2 .. smile10_41
                for (i = 0; i < 4; ) {
                    // The post-increment compares the old i with 0, then uses the new i in the
                    // name. So i = 0 gives smile001_13.gif, and the old values 1, 2 and 3 give
                    // smile10_2.gif, smile10_3.gif and smile10_4.gif, leaving i at 4.
                    final String name = i++ == 0 ? "smile001_13.gif" : "smile10_" + (i) + ".gif";
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name), name));
                }
                // Continues from i = 4 with pre-increment, producing smile10_5.gif through
                // smile10_41.gif. That is 37 names, for 41 entries in all.
                for (i = 4; i < 41; ) {
                    final String name = "smile10_" + (++i) + ".gif";
                    final String name2 = i == 1 ? "smile001_13.gif" : name;
                    stickers.add(new Sticker(Analytics.getDrawableId(appContext, name2), name2));
                }
                break;
            }
        }
    }

    /**
     * Returns the field itself, so changes a caller makes to the list are seen by every other
     * holder of this set.
     */
    public final ArrayList getStickers() {
        return this.stickers;
    }
}
