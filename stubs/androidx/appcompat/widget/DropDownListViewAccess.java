// Stands in for the package-level access that appcompat's DropDownListView (package-private) gives its own
// hover-resolve runnable: CaseRunnable case 3 is that runnable, written outside the package. It clears the list's
// pending hover-resolve runnable before refreshing the list's drawable state.
package androidx.appcompat.widget;

import android.widget.ListView;

public final class DropDownListViewAccess {

    private DropDownListViewAccess() {
    }

    public static void clearResolveHoverRunnable(ListView list) {
        ((DropDownListView) list).mResolveHoverRunnable = null;
    }

    public static void drawableStateChanged(ListView list) {
        ((DropDownListView) list).drawableStateChanged();
    }
}
