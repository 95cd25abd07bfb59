// Stands in for androidx.core ViewCompat's private static view map under the short name l0.x0_2
// (no public field in the served core).
package l0;

import java.util.WeakHashMap;

public class x0_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
