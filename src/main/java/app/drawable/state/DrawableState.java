package app.drawable.state;

import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class DrawableState extends Drawable.ConstantState {
    public final MaterialShapeDrawable drawable;
    public boolean shouldDrawDelegate = false;

    public DrawableState(MaterialShapeDrawable drawable) {
        this.drawable = drawable;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return new StateDrawable(new DrawableState(this));
    }

    /**
     * Each copy gets its own drawable, built from the source's state, so no drawable instance is
     * shared, and the shouldDrawDelegate flag carries over.
     */
    public DrawableState(DrawableState drawableState) {
        this.drawable = (MaterialShapeDrawable) drawableState.drawable.getConstantState().newDrawable();
        this.shouldDrawDelegate = drawableState.shouldDrawDelegate;
    }
}
