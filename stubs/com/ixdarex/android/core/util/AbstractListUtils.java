// Stand-in for the GIF SDK's util.AbstractListUtils (com.ixdarex.android.core, not served).
package com.ixdarex.android.core.util;

import java.util.Collection;

public abstract class AbstractListUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
