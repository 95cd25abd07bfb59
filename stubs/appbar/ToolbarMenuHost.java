// Stands in for appcompat's ToolbarActionBar (package-private in androidx.appcompat.app): the window callback that
// fills its options menu, and the toolbar's menu that CaseRunnable case 1 rebuilds.
package appbar;

import android.view.Menu;
import android.view.Window;

public class ToolbarMenuHost {
    public final Window.Callback windowCallback;
    private final Menu menu;

    public ToolbarMenuHost(Window.Callback windowCallback, Menu menu) {
        this.windowCallback = windowCallback;
        this.menu = menu;
    }

    /**
     * Returns the menu it was given, without installing the menu callbacks that ToolbarActionBar
     * sets on its first call.
     */
    public Menu getMenu() {
        return menu;
    }
}
