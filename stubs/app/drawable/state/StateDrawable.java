// Stands in for Material's RippleDrawableCompat as built from its state (that constructor is private in
// com.google.android.material.ripple): it draws the state's shape drawable while the state says to draw it
// (DrawableState.shouldDrawDelegate, as the library names it), and shares that state.
package app.drawable.state;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Has no onStateChange, so pressed or focused states never switch shouldDrawDelegate here;
 * RippleDrawableCompat switches it from them.
 */
public class StateDrawable extends Drawable {
    private final DrawableState state;

    public StateDrawable(DrawableState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        if (state.shouldDrawDelegate) {
            state.drawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        state.drawable.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return state.shouldDrawDelegate ? state.drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
