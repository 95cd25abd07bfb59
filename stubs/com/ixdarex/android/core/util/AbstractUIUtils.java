// Stand-in for the GIF SDK's util.AbstractUIUtils (com.ixdarex.android.core, not served).
package com.ixdarex.android.core.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public abstract class AbstractUIUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isRightToLeft(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
