/*
 * A RecyclerView whose stopScroll catches and prints any exception from the base implementation
 * instead of letting it reach the caller.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 修复 RecyclerView 崩溃
 */

public class HotFixRecyclerView extends RecyclerView {
    public HotFixRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HotFixRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotFixRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void stopScroll() {
        try {
            super.stopScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
