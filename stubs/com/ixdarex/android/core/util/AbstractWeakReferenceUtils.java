// Stand-in for the GIF SDK's util.AbstractWeakReferenceUtils (com.ixdarex.android.core, not served).
package com.ixdarex.android.core.util;

import java.lang.ref.WeakReference;

public abstract class AbstractWeakReferenceUtils {
    public static boolean isAlive(WeakReference<?> ref) {
        return ref != null && ref.get() != null;
    }
}
