/*
 * A ScrollView that never consumes touch events itself, so dragging does not scroll it. Arrow-key
 * scrolling and programmatic scrolling still go through ScrollView.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class YeMeiScrollView extends ScrollView
{

    /**
     * 加上这个控件使ScrollView不处理滑动事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Returning false without calling super means ScrollView's drag handling never runs, and
        // the event goes back to the parent.
        return false;
    }

    /**
     * @Description 上下键盘(方向键)
     * @param direction 下键盘方向 {@link android.view.View#FOCUS_UP}
     * @return 如果键盘移动 返回true 否则返回false
     */
    @Override
    public boolean arrowScroll(int direction) {
        return super.arrowScroll(direction);
    }

    public YeMeiScrollView(Context context) {
        super(context);

    }

    public YeMeiScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public YeMeiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
