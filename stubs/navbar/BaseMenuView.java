// Stands in for Material's NavigationBarMenuView (com.google.android.material.navigation, added after the served
// Material 1.1.0): the view group of a navigation bar's items, with its menu, label mode and selected item.
package navbar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class BaseMenuView extends ViewGroup {
    /** -1 is LABEL_VISIBILITY_AUTO: labels shift only with more than three items. */
    private int labelVisibilityMode = -1;
    private int selectedItemPosition;
    private MenuBuilder menu;

    public BaseMenuView(Context context) {
        super(context);
    }

    public void initialize(MenuBuilder menu) {
        this.menu = menu;
    }

    public MenuBuilder getMenu() {
        return menu;
    }

    public int getLabelVisibilityMode() {
        return labelVisibilityMode;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }
}
