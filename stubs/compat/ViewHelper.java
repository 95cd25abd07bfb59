// Stands in for androidx.core ViewCompat's private static per-view map, which the shrunk build left as a field
// read (compat.ViewHelper.viewMap) before each ViewCompat call.
package compat;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewHelper() {
    }
}
