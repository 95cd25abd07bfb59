/*
 * Image view whose height is nine-sixteenths of its measured width. Example: a 320 px wide view
 * measures 320 × 0.5625 = 180 px tall, truncated to an int.
 */
package com.landeza.android.doo.search.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class NineBySixteenImageView extends AppCompatImageView {

    public NineBySixteenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent pass runs first so getMeasuredWidth holds the width from the spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, (int) (width * 0.5625f));
    }
}
