/*
 * Measures a GridView with an AT_MOST height of Integer.MAX_VALUE shifted right by two, the
 * largest size a spec's bits hold, so it reports all rows' height.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FixedGridView extends GridView {

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        int height = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure( widthMeasureSpec, height);
    }

}
