/*
 * A ViewPager that ignores swipes until setSwitch(true). While disabled, it neither intercepts nor
 * consumes touch events, so they pass to child and parent views; setCurrentItem calls still change
 * the page.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 只有打开开关时才响应滑动
 */

public class InterceptSwitchViewPager extends ViewPager {
    private boolean enabled = false;

    public InterceptSwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (enabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setSwitch(boolean state) {
        this.enabled = state;
    }
}
