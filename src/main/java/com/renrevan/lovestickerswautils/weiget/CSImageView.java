/*
 * Makes an image view measure square: after the normal measure, onMeasure sets both sides to one
 * length. That length comes from the height's spec for orientation 1 and from the width's spec
 * otherwise. setOrientation stores the mode and asks for a new layout so the change takes effect.
 */
package com.renrevan.lovestickerswautils.weiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A square image cell. Orientation 0 (grids) takes its height from its width; orientation 1
 * (horizontal strips) takes its width from its height.
 */
public class CSImageView extends AppCompatImageView {
    /**
     * Any value other than 1 is measured like 0.
     */
    public int orientation;

    public CSImageView(Context context) {
        super(context);
    }

    public CSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure runs first so that getMeasuredWidth and getMeasuredHeight hold the
        // image's own size for the UNSPECIFIED case.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The side comes from the space the parent offers, so an empty cell is square too.
        if (orientation == 1) {
            // An UNSPECIFIED spec sets no bound, so the measured height is used instead; a 120 px
            // AT_MOST or EXACTLY height gives a 120 by 120 cell.
            int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getMeasuredHeight() : MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(side, side);
        } else {
            int side = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(side, side);
        }
    }
}
