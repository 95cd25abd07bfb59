// Stand-in for the GIF SDK's util.AbstractLocaleUtils (com.ixdarex.android.core, not served).
package com.ixdarex.android.core.util;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

public abstract class AbstractLocaleUtils {
    /** The device's current offset from UTC in hours, e.g. "2" or "-5.5". */
    public static String getUtcOffset(Context context) {
        float hours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
        return hours == (int) hours ? String.valueOf((int) hours) : String.format(Locale.US, "%.1f", hours);
    }
}
