/*
 * Draws one rounded bar per page in a row, with the current page's bar longer and opaque white and
 * the rest translucent white. The banner pushes the page count and current index through
 * onPageChanged, which both onMeasure and onDraw read. With one page or none the view measures
 * zero wide and draws nothing.
 */
package com.ixtelin.widget.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Row of small rounded bars, one per banner page, the current one longer and brighter.
 */
public class RectangleIndicator extends View {

	/**
	 * Shared across draws and recoloured for each bar, so onDraw allocates no paint.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float normalWidth;
	private final float selectedWidth;
	private final float barHeight;
	private final float space;
	private int count;
	private int current;

	public RectangleIndicator(Context context) {
		this(context, null);
	}

	public RectangleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes are fixed in dp and turned into pixels once, here, because dp needs the view's
		// resources.
		normalWidth = dp(6);
		selectedWidth = dp(14);
		barHeight = dp(3);
		space = dp(4);
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Called by the banner when the pages or the current page change.
	 */
	public void onPageChanged(int count, int current) {
		this.count = count;
		this.current = current;
		// Width depends on count, so a new layout is needed; invalidate covers a change of current
		// alone.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five pages need 14 + 4 × (6 + 4) = 54 dp: one long bar, four short ones and four gaps
		// between them.
		int width = count <= 1 ? 0 : (int) (selectedWidth + (count - 1) * (normalWidth + space));
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) barHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (count <= 1) {
			return;
		}
		float left = 0;
		// Half the height as corner radius makes each bar's ends fully round.
		float radius = barHeight / 2;
		for (int i = 0; i < count; i++) {
			float width = i == current ? selectedWidth : normalWidth;
			paint.setColor(i == current ? Color.WHITE : Color.parseColor("#88FFFFFF"));
			rect.set(left, 0, left + width, barHeight);
			canvas.drawRoundRect(rect, radius, radius, paint);
			// The next bar starts one gap after this one, whatever its width.
			left += width + space;
		}
	}
}
