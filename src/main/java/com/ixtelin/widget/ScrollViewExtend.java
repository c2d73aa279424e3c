/*
 * A ScrollView that leaves mostly sideways drags to its children and passes every scroll change to
 * an optional listener. onInterceptTouchEvent sums the absolute x and y movement since
 * ACTION_DOWN. While the horizontal total is larger it declines to intercept; otherwise the normal
 * ScrollView decision applies.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {

	private float lastX;
	private float lastY;
	private float verticalDistance;
	private float horizontalDistance;


	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The totals restart with each new gesture.
			horizontalDistance = verticalDistance = 0f;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = event.getX();
			final float curY = event.getY();
			// Example: moves of (5, 2) then (1, 4) give totals of 6 and 6, which is not greater,
			// so the ScrollView may still take the gesture.
			horizontalDistance += Math.abs(curX - lastX);
			verticalDistance += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			// mostly horizontal movement is left to the children
			if (horizontalDistance > verticalDistance) {
				return false;
			}
		}

		return super.onInterceptTouchEvent(event);
	}
	private ScrollViewListener scrollListener = null;

	public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	/**
	 * The listener runs after the ScrollView's own handling and gets both the new and the previous
	 * offsets.
	 */
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	public interface ScrollViewListener {
		void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldx, int oldy);
	}
}
