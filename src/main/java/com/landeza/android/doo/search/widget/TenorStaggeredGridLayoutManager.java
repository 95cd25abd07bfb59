package com.landeza.android.doo.search.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Both constructors turn item prefetch off after super, so every instance runs it. Default: two vertical spans.
 */
public class TenorStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public TenorStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setItemPrefetchEnabled(false);
    }

    public TenorStaggeredGridLayoutManager() {
        super(2, StaggeredGridLayoutManager.VERTICAL);
        setItemPrefetchEnabled(false);
    }
}
