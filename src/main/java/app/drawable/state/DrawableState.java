package app.drawable.state;

import android.graphics.drawable.Drawable;

import app.graphics.StatefulDrawable;

public final class DrawableState extends Drawable.ConstantState {
    public final StatefulDrawable drawable;
    public boolean mutable = false;

    public DrawableState(StatefulDrawable drawable) {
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
     * shared, and the mutable flag carries over.
     */
    public DrawableState(DrawableState drawableState) {
        this.drawable = (StatefulDrawable) drawableState.drawable.state.newDrawable();
        this.mutable = drawableState.mutable;
    }
}
