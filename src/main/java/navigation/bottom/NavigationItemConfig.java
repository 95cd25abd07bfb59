package navigation.bottom;

import com.renrevan.kiss.R;

import navbar.BaseItemView;

/**
 * Supplies the item layout and default margin resources to BaseItemView; the constructor passes
 * null to the base.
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

    protected NavigationItemConfig() {
        super(null);
    }
}
