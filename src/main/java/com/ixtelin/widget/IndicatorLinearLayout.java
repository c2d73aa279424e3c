/*
 * A tab strip whose child LinearLayouts each hold two TextViews. It paints a grey bar and a
 * coloured indicator in extra space added below the tabs. As its ViewPager's page change listener,
 * it slides the indicator with scroll offsets and recolours the selected tab. Each event is also
 * forwarded to an optional pageListener. Selection is tracked in currentState, and setCurrentState
 * also moves the pager.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.StyleableRes;

public class IndicatorLinearLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private Paint indicatorPaint, bottomPaint;
    private int tabWidth;
    private int tabCount;
    private int height;
    private int indicatorHeight = 4;
    private int indicatorColor;
    /**
     * Starts at -1 so the setCurrentState(0) call from onFinishInflate is not skipped as a repeat.
     */
    private int currentState = -1;

    /**
     * Static, so a change applies to every instance the next time its tabs are reset.
     */
    public static int unselectedColor = Color.parseColor("#bbbbbb");

    /**
     * X position of the indicator's left edge, in pixels.
     */
    private int left;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;

    public IndicatorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.IndicatorLinearLayout, 0, 0);
        // Falls back to ColorRes.indicatorlinear_layout when the attribute is absent.
        indicatorColor = ta.getColor(StyleableRes.IndicatorLinearLayout_indicatorColor, getResources().getColor(ColorRes.indicatorlinear_layout));
        ta.recycle();
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.indicatorPaint.setColor(indicatorColor);
        this.indicatorPaint.setAntiAlias(true);

        this.bottomPaint = new Paint();
        this.bottomPaint.setAntiAlias(true);
        this.bottomPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.bottomPaint.setStrokeWidth(5);
        this.bottomPaint.setColor(Color.parseColor("#dcdcdc"));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = this.getChildCount();
        // The tab count is fixed here from the inflated children. Each child must be a
        // LinearLayout whose first two children are TextViews, because of the casts in the tab
        // methods.
        this.tabCount = childCount;
        this.setCurrentState(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content height before extension; the indicator is drawn from here down.
        this.height = getMeasuredHeight();
        int mw = getMeasuredWidth();
        int mh = getMeasuredHeight() + indicatorHeight;
        // Example: a width of 1080 with 3 tabs gives a tabWidth of 360.
        this.tabWidth = mw / this.tabCount;
        setMeasuredDimension(mw, mh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The indicator occupies the indicatorHeight pixels added below the content in onMeasure.
        RectF indicatorCanvas = new RectF(left, this.height, left + tabWidth, this.height + indicatorHeight);

        RectF bottomCanvas = new RectF(0, indicatorCanvas.top, getMeasuredWidth(), indicatorCanvas.bottom);
        canvas.drawRect(bottomCanvas, this.bottomPaint);
        canvas.drawRect(indicatorCanvas, this.indicatorPaint);
        super.onDraw(canvas);
    }

    public void updateIndicator(int position, float positionOffset) {
        // Example: position 1, offset 0.5 and tabWidth 360 give left = 540, halfway between tabs 1
        // and 2.
        left = (int) ((position + positionOffset) * tabWidth);
        invalidate();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentState(position);
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Keeps the indicator following the drag between pages.
        updateIndicator(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    public void setCurrentState(int position) {
        // The early return stops a loop: onPageSelected calls this method, and this method calls
        // viewPager.setCurrentItem.
        if (this.currentState == position) return;
        this.currentState = position;
        resetTabs();
        LinearLayout linearLayout = (LinearLayout) getChildAt(position);
        TextView txt1 = (TextView) linearLayout.getChildAt(0);
        TextView txt2 = (TextView) linearLayout.getChildAt(1);
        txt1.setTextColor(Color.parseColor("#333333"));
        txt2.setTextColor(getResources().getColor(ColorRes.indicatorlinear_layout));
        linearLayout.setBackgroundResource(DrawableIds.indicator_tab_bg_press);

        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(position);
        }
    }


    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // An unchanged pager is ignored, and an old pager has its listener detached before the new
        // one is checked for an adapter.
        if (this.viewPager == viewPager) {
            return;
        }

        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(null);
        }

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        this.viewPager = viewPager;

        if (adapter instanceof FragmentPagerAdapter) {
            for (int i = 0; i < this.tabCount; i++) {
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                TextView txt1 = (TextView) linearLayout.getChildAt(0);
                // Titles go into each tab's first TextView, and getPageTitle must return a String
                // for this cast.
                txt1.setText((String) ((FragmentPagerAdapter) adapter).getPageTitle(i));
            }
        }
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Clicks only report the tab index; changing the selection is left to the listener.
     */
    public void setOnSwitchListener(final TabSwitchListener listener) {
        for (int i = 0; i < this.tabCount; i++) {
            final int index = i;
            this.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabSelected(index);
                    }
                }
            });
        }
    }

    private void resetTabs() {
        // Puts every tab back to the unselected colours and background before the chosen one is
        // highlighted.
        for (int i = 0; i < this.tabCount; i++) {
            LinearLayout linearLayout = (LinearLayout) getChildAt(i);
            TextView txt1 = (TextView) linearLayout.getChildAt(0);
            TextView txt2 = (TextView) linearLayout.getChildAt(1);
            txt1.setTextColor(unselectedColor);
            txt2.setTextColor(unselectedColor);
            linearLayout.setBackgroundResource(DrawableIds.indicator_tab_bg);
        }
    }


    public interface TabSwitchListener {
        void onTabSelected(int index);
    }

}
