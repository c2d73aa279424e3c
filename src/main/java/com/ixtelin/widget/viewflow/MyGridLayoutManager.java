/*
 * A GridLayoutManager whose vertical scrolling also depends on its own flag.
 */
package com.ixtelin.widget.viewflow;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可禁止上下滑动的GridLayoutManager
 */
public class MyGridLayoutManager extends GridLayoutManager {
    private boolean verticalScrollEnabled;

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling needs both the flag and the superclass to allow it.
        return this.verticalScrollEnabled && super.canScrollVertically();
    }

    protected MyGridLayoutManager() {
        super(null, 1);
    }
}
