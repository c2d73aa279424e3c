/*
 * Holds a visitor grid, its adapter and an empty-state label in static fields, and shows one or
 * the other depending on whether a visitor list has entries.
 */
package com.ixtelin.widget.viewflow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.model.SeeMe;
import com.ixtelin.ui.adapter.MySpaceVistAdapter;
import com.ixtelin.widget.ReleaseThemeImageGridView;

import java.util.List;

/**
 * 我的空间访客布局
 */
public class MySpaceVistLayout extends LinearLayout {

    /**
     * Static, so every instance shares this grid, and the adapter and label below.
     */
    private static ReleaseThemeImageGridView gridView;

    private static MySpaceVistAdapter adapter;

    private static TextView emptyView;

    /**
     * A non-empty list replaces the adapter's data by clearing, setting, then notifying, and shows
     * the grid. A null or empty list shows the empty label and hides the grid, leaving the
     * adapter's data unchanged.
     */
    private static void setVistAdapterData(List<SeeMe> seeMeList) {
        if (seeMeList != null && seeMeList.size() != 0) {
            adapter.clearData();
            adapter.setData(seeMeList);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

    }

    protected MySpaceVistLayout() {
        super(null);
    }

}
