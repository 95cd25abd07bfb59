// Stand-in for the GIF SDK's widget.adapter.AbstractRVItem (com.ixdarex.android.core, not served): a
// list row of a given view type.
package com.ixdarex.android.core.widget.adapter;

public abstract class AbstractRVItem {
    private final int type;
    private final String id;

    public AbstractRVItem(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
