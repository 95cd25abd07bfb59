package com.landeza.android.doo.search.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Both constructors call t0() after super, so every instance runs it. Default: two vertical spans.
 */
public class TenorStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public TenorStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        t0();
    }

    public TenorStaggeredGridLayoutManager() {
        super(2, StaggeredGridLayoutManager.VERTICAL);
        t0();
    }
}
