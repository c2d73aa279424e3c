/*
 * Draws five stars whose fill follows starMark, and turns touches into a new mark when a listener
 * is set. setStarMark clamps the value and invalidates, so onDraw always paints the current mark.
 * Each star is a Path rebuilt in place, painted grey, then painted again in colour, clipped to the
 * filled part of that star. The star size comes from the laid-out bounds, and onTouchEvent uses
 * the same starSize so a touch maps to the star drawn under it.
 */
package com.ixtelin.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a mark from 0 to 5 (halves drawn as half stars). With a star change
 * listener set, tapping or sliding over the stars sets a whole mark of 1 to 5 and reports it.
 */
public class StarBar extends View {

	private static final int STAR_COUNT = 5;
	private static final int FULL_COLOR = Color.parseColor("#FFB400");
	private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path starPath = new Path();
	/**
	 * Preferred star side and gap, converted from 16 dp and 4 dp in the constructor; the gap is
	 * used as is even when the view is laid out larger.
	 */
	private final float defaultStarSize;
	private final float defaultSpacing;
	private float starMark;
	private OnStarChangeListener onStarChangeListener;

	public StarBar(Context context) {
		this(context, null);
	}

	public StarBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultStarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		defaultSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
	}

	/**
	 * Sets the mark, kept within 0 to 5.
	 */
	public void setStarMark(float mark) {
		starMark = Math.max(0, Math.min(STAR_COUNT, mark));
		invalidate();
	}

	public float getStarMark() {
		return starMark;
	}

	public void setOnStarChangeListener(OnStarChangeListener listener) {
		onStarChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At density 2 this asks for 5 × 32 + 4 × 8 = 192 px plus padding, and one star (32 px)
		// high; resolveSize lets an exact or at-most spec override it.
		int width = (int) (STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * defaultSpacing) + getPaddingLeft() + getPaddingRight();
		int height = (int) defaultStarSize + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	private float starSize() {
		float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// The side is the smaller of the free height and one fifth of the width left after the
		// gaps; width 200 with 8 px gaps gives (200 − 32) / 5 = 33.6. The result is at least 1.
		float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * defaultSpacing) / STAR_COUNT;
		return Math.max(1, Math.min(byHeight, byWidth));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = starSize();
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		for (int i = 0; i < STAR_COUNT; i++) {
			float left = getPaddingLeft() + i * (size + defaultSpacing);
			buildStar(left, top, size);
			paint.setColor(EMPTY_COLOR);
			canvas.drawPath(starPath, paint);
			// The share of star i that is filled: a mark of 3.5 gives 1 for stars 0 to 2, 0.5 for
			// star 3 (its left half coloured) and 0 for star 4.
			float fill = Math.max(0, Math.min(1, starMark - i));
			if (fill > 0) {
				canvas.save();
				canvas.clipRect(left, top, left + size * fill, top + size);
				paint.setColor(FULL_COLOR);
				canvas.drawPath(starPath, paint);
				canvas.restore();
			}
		}
	}

	/**
	 * A five-pointed star inside the square at left, top of the given size.
	 */
	private void buildStar(float left, float top, float size) {
		starPath.reset();
		float cx = left + size / 2;
		// The centre is moved down 5% of the side because the lower points reach less far below
		// the centre than the top point reaches above it.
		float cy = top + size / 2 + size * 0.05f;
		float outer = size / 2;
		float inner = outer * 0.4f;
		for (int k = 0; k < 10; k++) {
			// Ten corners, 36° apart from the top, alternate between outer points and inner
			// notches at 40% of the radius.
			double angle = Math.toRadians(-90 + k * 36);
			float r = k % 2 == 0 ? outer : inner;
			float x = (float) (cx + r * Math.cos(angle));
			float y = (float) (cy + r * Math.sin(angle));
			if (k == 0) {
				starPath.moveTo(x, y);
			} else {
				starPath.lineTo(x, y);
			}
		}
		starPath.close();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a listener, or when the view is disabled, the bar only shows the mark.
		if (onStarChangeListener == null || !isEnabled()) {
			return super.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			float size = starSize();
			float x = event.getX() - getPaddingLeft();
			// With 32 px stars and 8 px gaps, x = 50 gives ceil(1.25) = 2, and x = 35 in the gap
			// after the first star gives 1.
			int mark = (int) Math.ceil(x / (size + defaultSpacing));
			mark = Math.max(1, Math.min(STAR_COUNT, mark));
			// Reporting only on change keeps a slide within one star from firing again; a
			// fractional mark set from code matches no whole mark, so the first touch reports.
			if (mark != starMark) {
				setStarMark(mark);
				onStarChangeListener.onStarChange(mark);
			}
			if (action == MotionEvent.ACTION_DOWN) {
				// Keeps a scrolling parent from taking over a slide.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		// Claiming every event keeps the move and up events of the gesture coming.
		return true;
	}

	public interface OnStarChangeListener {
		void onStarChange(float mark);
	}
}
