// Stands in for an R8 API-level outline class of the ads SDK build (com.google.android.gms.internal.ads.e_2, not served):
// each method is one StaticLayout.Builder call (API 23+) that the callers chain.
package com.google.android.gms.internal.ads;

import android.text.StaticLayout;
import android.text.TextPaint;

public final class e_2 {

    private e_2() {
    }

    /** StaticLayout.Builder.obtain over the first {@code length} characters of the text. */
    public static StaticLayout.Builder k(CharSequence text, int length, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, length, paint, width);
    }

    /** Sets the line-spacing multiplier, with no extra spacing added. */
    public static StaticLayout.Builder i(StaticLayout.Builder builder, float spacingMultiplier) {
        return builder.setLineSpacing(0.0f, spacingMultiplier);
    }

    /** Leaves out the font padding. */
    public static StaticLayout.Builder h(StaticLayout.Builder builder) {
        return builder.setIncludePad(false);
    }
}
