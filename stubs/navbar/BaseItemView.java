// Stands in for Material's NavigationBarItemView (com.google.android.material.navigation, added after the served
// Material 1.1.0): one item of a navigation bar, inflated from the layout its subclass names, with the subclass's
// default top margin.
package navbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseItemView extends FrameLayout {
    public final int defaultMargin;

    public BaseItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getItemLayoutResId(), this, true);
        defaultMargin = getResources().getDimensionPixelSize(getItemDefaultMarginResId());
    }

    public abstract int getItemLayoutResId();

    public abstract int getItemDefaultMarginResId();
}
