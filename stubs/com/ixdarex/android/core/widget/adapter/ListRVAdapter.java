// Stand-in for the GIF SDK's widget.adapter.ListRVAdapter (com.ixdarex.android.core, not served): a
// RecyclerView adapter over a list of AbstractRVItem, holding its owner weakly.
package com.ixdarex.android.core.widget.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdarex.android.core.util.AbstractWeakReferenceUtils;
import com.ixdarex.android.core.weakref.IWeakRefObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ListRVAdapter<CTX> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IWeakRefObject<CTX> {
    private final WeakReference<CTX> weakRef;
    private final List<AbstractRVItem> list = new ArrayList<>();

    public ListRVAdapter(WeakReference<CTX> weakRef) {
        this.weakRef = weakRef != null ? weakRef : new WeakReference<CTX>(null);
    }

    public ListRVAdapter(CTX ctx) {
        this(new WeakReference<>(ctx));
    }

    public List<AbstractRVItem> getList() {
        return list;
    }

    /** Puts the items in the list: appended when isAppend, else in place of the current ones. */
    public abstract void insert(List list, boolean isAppend);

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public WeakReference<CTX> getWeakRef() {
        return weakRef;
    }

    @Override
    public boolean hasRef() {
        return AbstractWeakReferenceUtils.isAlive(weakRef);
    }
}
