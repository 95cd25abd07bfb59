// Stand-in for the GIF SDK's weakref.IWeakRefObject (com.ixdarex.android.core, not served).
package com.ixdarex.android.core.weakref;

import java.lang.ref.WeakReference;

public interface IWeakRefObject<CTX> {
    WeakReference<CTX> getWeakRef();

    boolean hasRef();
}
