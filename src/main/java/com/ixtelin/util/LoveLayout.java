/*
 * A RelativeLayout that loads two small-heart and two big-heart drawables, four interpolators and
 * four LayoutParams as soon as it is inflated. Each of the four LayoutParams is sized from one
 * drawable and pins a child to the horizontal centre of the bottom edge. onMeasure records the
 * measured size in viewWidth and viewHeight. It falls back to 120 and 300 for any dimension that
 * measures 0.
 */
package com.ixtelin.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.ixtelin.DrawableIds;

public class LoveLayout extends RelativeLayout {
	private RelativeLayout.LayoutParams smallLoveParams1;
	private RelativeLayout.LayoutParams smallLoveParams2;
	private RelativeLayout.LayoutParams bigLoveParams1;
	private RelativeLayout.LayoutParams bigLoveParams2;
	/**
	 * Slots 0 and 1 hold the small heart and slots 2 and 3 the big one; the LayoutParams built
	 * below are sized from these slots in the same order.
	 */
	private Drawable[] iconDrawables = new Drawable[4];
	/**
	 * Four easing curves, one per slot, all created in initResources.
	 */
	private Interpolator[] interpolators = new Interpolator[4];
	/**
	 * These defaults apply until the first onMeasure and again whenever a dimension measures 0.
	 */
	private int viewWidth = 120;
	private int viewHeight = 300;

	public LoveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		new Handler();
		// Resources are reachable only after the super constructor has run, so loading happens
		// here rather than in field initialisers.
		initResources();
	}

	private void initResources() {
		iconDrawables[0] = getResources().getDrawable(DrawableIds.icon_small_love);
		iconDrawables[1] = getResources().getDrawable(DrawableIds.icon_small_love);
		iconDrawables[2] = getResources().getDrawable(DrawableIds.icon_big_love);
		iconDrawables[3] = getResources().getDrawable(DrawableIds.icon_big_love);
		interpolators[0] = new AccelerateDecelerateInterpolator();
		interpolators[1] = new AccelerateInterpolator();
		interpolators[2] = new DecelerateInterpolator();
		interpolators[3] = new LinearInterpolator();
		// Drawable.getIntrinsicWidth returns -1 when a drawable has no intrinsic size, and -1 as a
		// LayoutParams size means MATCH_PARENT.
		int smallLoveWidth = iconDrawables[0].getIntrinsicWidth();
		int smallLoveHeight = iconDrawables[0].getIntrinsicWidth();
		Log.i("小心", "宽度" + smallLoveWidth);
		smallLoveParams1 = new RelativeLayout.LayoutParams(smallLoveWidth, smallLoveHeight);
		// Together, the two rules place the child at the bottom centre of this layout.
		smallLoveParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		smallLoveParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		smallLoveWidth = iconDrawables[1].getIntrinsicWidth();
		smallLoveHeight = iconDrawables[1].getIntrinsicWidth();
		smallLoveParams2 = new RelativeLayout.LayoutParams(smallLoveWidth, smallLoveHeight);
		smallLoveParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		smallLoveParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		int bigLoveWidth = iconDrawables[2].getIntrinsicWidth();
		int bigLoveHeight = iconDrawables[2].getIntrinsicWidth();
		bigLoveParams1 = new RelativeLayout.LayoutParams(bigLoveWidth, bigLoveHeight);
		bigLoveParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		bigLoveParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		bigLoveWidth = iconDrawables[3].getIntrinsicWidth();
		bigLoveHeight = iconDrawables[3].getIntrinsicWidth();
		Log.i("大心", "宽度" + bigLoveWidth);
		bigLoveParams2 = new RelativeLayout.LayoutParams(bigLoveWidth, bigLoveHeight);
		bigLoveParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		bigLoveParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super call must come first, because getMeasuredWidth and getMeasuredHeight are valid
		// only after it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// A measured width of 0 resets viewWidth to the 120 default instead of storing 0.
		if (width != 0) {
			viewWidth = width;
		} else {
			viewWidth = 120;
		}
		int height = getMeasuredHeight();
		if (height != 0) {
			viewHeight = height;
		} else {
			viewHeight = 300;
		}
		Log.i("计算", viewHeight + "啦啦啦" + viewWidth);
	}
}
