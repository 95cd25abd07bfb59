/*
 * Points BaseItemView at the bottom-navigation item layout and margin dimension; the class is
 * final with a protected constructor, so only this package can create one.
 */
package navigation.bottom;

import android.content.Context;

import com.renrevan.kiss.R;

import navbar.BaseItemView;

/**
 * Supplies the item layout and default margin resources to BaseItemView.
 */
public final class NavigationItemConfig extends BaseItemView {
    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    protected NavigationItemConfig(Context context) {
        super(context);
    }
}
