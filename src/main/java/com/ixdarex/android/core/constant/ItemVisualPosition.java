package com.ixdarex.android.core.constant;

import android.content.Context;

import com.ixdarex.android.core.util.AbstractUIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Maps a grid column to its visual side, taking right-to-left layouts into account.
 */
public class ItemVisualPosition {

    public static final String LEFT = "LEFT";

    public static final String RIGHT = "RIGHT";

    public static final String UNKNOWN = "UNKNOWN";

    /**
     * Constants for item visual position.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Value {
    }

    /**
     * Get item visual position
     *
     * @param column          given column
     * @param isRightToLeft   is right to left
     * @return a visual value, using {@link Value}
     */
    @Value
    public static String parse(int column, boolean isRightToLeft) {
        // Only -1 means unknown. Column 0 is the start side. Any other value, including other
        // negatives, is the far side, so this assumes two columns. Example: column 0 in
        // right-to-left gives RIGHT.
        switch (column) {
            case -1: {
                return UNKNOWN;
            }
            case 0: {
                return isRightToLeft ? RIGHT : LEFT;
            }
            default: {
                return isRightToLeft ? LEFT : RIGHT;
            }
        }
    }

    /**
     * Get item visual position
     *
     * @param context         {@link Context}
     * @param column          given column
     * @return a visual value, using {@link Value}
     */
    @Value
    public static String parse(Context context, int column) {
        // A null context yields UNKNOWN rather than guessing the direction.
        return context == null ? UNKNOWN : parse(column, AbstractUIUtils.isRightToLeft(context));
    }
}
