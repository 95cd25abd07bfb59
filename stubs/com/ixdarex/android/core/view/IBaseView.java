// Stand-in for the GIF SDK's view.IBaseView (com.ixdarex.android.core, not served).
package com.ixdarex.android.core.view;

import android.content.Context;

public interface IBaseView {
    Context getContext();
}
