/*
 * Image view that clips its drawing to a rounded rectangle covering the view. The corner radius
 * comes from the curvedCornerRadius attribute or from setRounded; the clip path is rebuilt from
 * the current size whenever the radius or size changes, and onDraw clips to it before the image is
 * drawn.
 */
package com.landeza.android.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.renrevan.kiss.R;

import widget.StickerText;

public class CurvedCornerImageView extends androidx.appcompat.widget.AppCompatImageView {
    public float radius;
    public Path path;

    public CurvedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CurvedCornerImageView, 0, 0);
            // Resolved to pixels; 0 when the attribute is absent, which gives square corners.
            float rounded = typedArray.getDimension(R.styleable.CurvedCornerImageView_curvedCornerRadius, 0);
            typedArray.recycle();
            setRounded(rounded);
        }
    }

    public void setRounded(float rounded) {
        this.radius = rounded;

        // Before layout these are 0, so the path covers an empty rect until onSizeChanged rebuilds
        // it with the real size.
        int w = getWidth();
        int h = getHeight();
        updatePath(w, this.radius, h);
    }

    public final void updatePath(int w, float rounded, int h) {
        // The Path is created once and reset on later calls instead of being allocated again.
        if (this.path == null) {
            this.path = new Path();
        } else {
            this.path.reset();
        }
        this.path.addRoundRect(new RectF(0, 0, w, h), rounded, rounded, Path.Direction.CW);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            updatePath(w, this.radius, h);
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Clipping before super.onDraw limits everything the image view draws to the rounded rect.
        canvas.clipPath(this.path);
        super.onDraw(canvas);
    }

    public void setOnCornerChangeListener(StickerText onCornerChangeListener) {

    }
}
