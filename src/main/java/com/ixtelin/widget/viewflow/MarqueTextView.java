package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义跑马灯TextView
 */
@RemoteViews.RemoteView
public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context var1) {
        super(var1);
    }

    public MarqueTextView(Context var1, AttributeSet var2) {
        super(var1, var2);
    }

    public MarqueTextView(Context var1, AttributeSet var2, int var3) {
        super(var1, var2, var3);
    }

    // 始终视为已获焦点，使跑马灯持续滚动
    @Override
    public boolean isFocused() {
        // Reporting focus at all times keeps the marquee scrolling even when the view does not
        // hold real focus.
        return true;
    }

}
