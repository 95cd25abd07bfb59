/*
 * Builds a flat catalogue of Sticker entries in a fixed order. Each entry pairs a name with the
 * drawable id that Analytics.getDrawableId resolves for it through the given context.
 */
package app.sticker4;

import android.content.Context;

import app.base.BaseCatalog;
import app.analytics.Analytics;

import java.util.ArrayList;

public final class StickerList extends BaseCatalog {
    public static StickerList instance;
    public final ArrayList stickers;

    public StickerList(Context context) {
        stickers = new ArrayList();
        {
            String str1;
            String str2;
            str1 = "smile001_1.gif";
            stickers.add(new Sticker(Analytics.getDrawableId(context, str1), str1));
            str1 = "smile001_n_1.gif";
            stickers.add(new Sticker(Analytics.getDrawableId(context, str1), str1));
            // Adds smile001_2.gif through smile001_16.gif, 15 entries after the two fixed ones.
            for (int i = 2; i <= 16; i++) {
                str2 = "smile001_" + i + ".gif";
                stickers.add(new Sticker(Analytics.getDrawableId(context, str2), str2));
            }
            // Names here carry no .gif suffix. i runs from 2 to 125, giving 124 entries, so the
            // list ends with 141 in all and smile01_125 last.
            for (int i = 2; i <= 125; i++) {
                str2 = "smile01_" + i;
                stickers.add(new Sticker(Analytics.getDrawableId(context, str2), str2));
            }
        }
    }
}
