// Stand-in for Material's MaterialShapeDrawable as seen from the ripple-compat drawable state
// (app/drawable/state/DrawableState), which reaches into its private constant state, here the
// public field state. A served MaterialShapeDrawable whose state makes copies of this class:
// the same shape and fill colour.
package app.graphics;

import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class StatefulDrawable extends MaterialShapeDrawable {

    public final Drawable.ConstantState state = new Drawable.ConstantState() {
        @Override
        public Drawable newDrawable() {
            StatefulDrawable copy = new StatefulDrawable(getShapeAppearanceModel());
            copy.setFillColor(getFillColor());
            return copy;
        }

        @Override
        public int getChangingConfigurations() {
            return StatefulDrawable.this.getChangingConfigurations();
        }
    };

    public StatefulDrawable() {
        super();
    }

    public StatefulDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }
}
