// Stand-in for the GIF SDK's widget.viewholder.StaggeredGridLayoutItemViewHolder
// (com.ixdarex.android.core, not served): a holder that knows its screen and can span the whole row.
package com.ixdarex.android.core.widget.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixdarex.android.core.view.IBaseView;

import java.lang.ref.WeakReference;

public class StaggeredGridLayoutItemViewHolder<CTX extends IBaseView> extends RecyclerView.ViewHolder {
    private final WeakReference<CTX> ref;

    public StaggeredGridLayoutItemViewHolder(View itemView, CTX context) {
        super(itemView);
        ref = new WeakReference<>(context);
    }

    public boolean hasContext() {
        return getContext() != null;
    }

    public Context getContext() {
        CTX view = ref.get();
        Context context = view != null ? view.getContext() : null;
        return context != null ? context : itemView.getContext();
    }

    /** Makes this row take every column of a staggered grid. */
    public void setFullSpan(boolean fullSpan) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(fullSpan);
        }
    }
}
