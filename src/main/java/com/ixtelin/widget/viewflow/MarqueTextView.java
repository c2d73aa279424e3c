/*
 * A TextView whose only change is always reporting itself focused, and the three constructors pass
 * straight to the superclass. The RemoteView annotation lets it be inflated inside RemoteViews.
 */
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

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 始终视为已获焦点，使跑马灯持续滚动
    @Override
    public boolean isFocused() {
        return true;
    }

}
