/*
 * Makes a GridView that, by default, measures tall enough for all its rows so it can sit inside a
 * scrolling parent. It swallows move events, so it never scrolls itself.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ReleaseThemeImageGridView extends GridView {
	public ReleaseThemeImageGridView(Context context) {
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Move events are consumed without being dispatched, so the grid cannot scroll or drag.
		// Down and up events still pass through, so item clicks work.
		if(ev.getAction()==MotionEvent.ACTION_MOVE)
		{
			return true;
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 是否有滚动条
	 */
	private boolean haveScrollbar = false;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits. Used with
		// AT_MOST, it lets the grid measure every row at full height.
		if (haveScrollbar == false) {
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	/**
	 * Passing true restores the parent's height spec. The change takes effect on the next measure
	 * pass.
	 */
	public void setHaveScrollbar(boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
	}
	
	public ReleaseThemeImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ReleaseThemeImageGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
