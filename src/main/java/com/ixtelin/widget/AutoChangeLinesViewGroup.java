/*
 * Lays out children left to right and wraps them onto a new row when the next child would pass the
 * width. onMeasure runs the same wrapping rule as onLayout to find the bottom of the last row, and
 * onLayout places each child by its measured size. The two gap sizes are static, so every instance
 * shares the values last loaded from resources by any constructor.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixtelin.DimenRes;

public class AutoChangeLinesViewGroup extends ViewGroup{

    /**
     * tagHeight is used as the horizontal gap after each child, and tagWidth as the vertical gap
     * above each row.
     */
    private static int tagWidth = 10;
    private static int tagHeight = 10;

    public AutoChangeLinesViewGroup(Context context){
        super(context);

        loadDimens(context);
    }

    public AutoChangeLinesViewGroup(Context context, AttributeSet attrs){
        super(context, attrs);

        loadDimens(context);
    }

    public AutoChangeLinesViewGroup(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        loadDimens(context);
    }

    private void loadDimens(Context context){
        Resources res = context.getResources();

        tagHeight = (int) res.getDimension(DimenRes.nearby_releasse_thtem_tag_height);
        tagWidth = (int) res.getDimension(DimenRes.nearby_releasse_thtem_tag_width);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int totalWidth = 0;
        int row = 0;
        int childCount = getChildCount();
        for(int index=0; index<childCount; index++) {
            View child = getChildAt(index);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            totalWidth += (w + tagHeight);
            // This is the bottom of the current row. With h 40 and tagWidth 10, row 0 ends at 50
            // and row 1 at 100, each starting tagWidth below the previous one. Rows line up only
            // when children share a height.
            int totalHeight = (h + tagWidth)*row + tagWidth + h;

            // With width 300, tagHeight 10 and three 100-wide children, the running width goes
            // 110, 220, 330, so the third child wraps to x 0 on the next row. A child wider than
            // the group is clipped to getWidth minus the gap.
            if(totalWidth > getWidth()) {
                totalWidth = w + tagHeight;
                if(totalWidth > getWidth()) {
                    totalWidth = getWidth();
                }
                row++;
                totalHeight = (h + tagWidth)*row + tagWidth + h;
                child.layout(0, totalHeight - h, totalWidth - tagHeight, totalHeight);
            }else {
                child.layout(totalWidth - w - tagHeight, totalHeight - h,
                        totalWidth - tagHeight, totalHeight);
            }
        }

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        // With both sizes given, the whole spec is taken and no row height is computed; the
        // children are still measured, as onLayout places them by their measured sizes.
        if(maxHeight > 0 && maxWidth > 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(maxWidth, maxHeight);
            return;
        }

        int totalWidth = 0;
        int totalHeight = 0;
        int row = 0;
        int childCount = getChildCount();
        for(int index=0; index<childCount; index++) {
            View child = getChildAt(index);
            // Children are measured unspecified, so each takes its natural size, which onLayout
            // then uses for placement.
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            child.measure(widthSpec, heightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();

            totalWidth += (w + tagHeight);
            totalHeight = (h + tagWidth)*row + tagWidth + h;

            // With a width of 0, every child, the first included, passes the limit and starts a
            // new row.
            if(totalWidth > maxWidth){
                totalWidth = w + tagHeight;
                if(totalWidth > maxWidth){
                    totalWidth = maxWidth;
                }
                row++;
                totalHeight = (h + tagWidth)*row + tagWidth + h;
            }
        }

        // The height is taken from the last child's row only; an empty group gets a height of 0.
        // It is set after super's, which would take the spec's height instead.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(maxWidth, totalHeight);
    }

}
