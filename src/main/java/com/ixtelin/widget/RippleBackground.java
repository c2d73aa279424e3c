/*
 * Draws a pulsing ripple inside this layout. initAttributes reads the styled attributes, adds
 * rippleCount circle children centred in the layout, and builds one AnimatorSet in which each
 * circle grows from scale 1 to scale while fading from alpha 1 to 0, repeating forever. Each
 * circle's animators start later than the previous circle's by duration / rippleCount, so the
 * rings leave the centre evenly spaced. startRippleAnimation shows the circles and starts the set,
 * stopRippleAnimation ends it, and animationRunning makes repeated calls to either do nothing.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixtelin.ColorRes;
import com.ixtelin.DimenRes;
import com.ixtelin.StyleableRes;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {
	private int rippleColor;
	private float strokeWidth;
	private float radius;
	private int duration;
	private int rippleCount;
	private Paint paint;
	/**
	 * Gap in milliseconds between successive circles; the defaults give 3000 / 6 = 500, so circle
	 * i starts at i * 500 ms.
	 */
	private int animationDelay;
	private RelativeLayout.LayoutParams layoutParams;
	private ArrayList<Animator> animatorList;
	private ArrayList<RippleCircle> rippleViewList = new ArrayList<RippleCircle>();
	private AnimatorSet animatorSet;
	private float scale;
	private boolean animationRunning = false;
	private int type;

	public RippleBackground(Context context) {
		super(context);
	}

	public RippleBackground(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initAttributes(context, attributeSet);
	}

	/**
	 * Clearing the flag after end() lets a later startRippleAnimation run the same set again.
	 */
	public void stopRippleAnimation() {
		if (isRunning()) {
			animatorSet.end();
			animationRunning = false;
		}
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// In the layout editor no attributes are read and no circles are added.
		if (isInEditMode())
			return;

		if (null == attrs) {
			throw new IllegalArgumentException("Attributes should be provided to this view,");
		}

		final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.RippleBackground);
		rippleColor = typedArray.getColor(StyleableRes.RippleBackground_rb_color, getResources().getColor(ColorRes.rippelColor));
		strokeWidth = typedArray.getDimension(StyleableRes.RippleBackground_rb_strokeWidth, getResources().getDimension(DimenRes.rippleStrokeWidth));
		radius = typedArray.getDimension(StyleableRes.RippleBackground_rb_radius, getResources().getDimension(DimenRes.rippleRadius));
		duration = typedArray.getInt(StyleableRes.RippleBackground_rb_duration, 3000);
		rippleCount = typedArray.getInt(StyleableRes.RippleBackground_rb_rippleAmount, 6);
		scale = typedArray.getFloat(StyleableRes.RippleBackground_rb_scale, 6.0f);
		type = typedArray.getInt(StyleableRes.RippleBackground_rb_type, 0);
		typedArray.recycle();

		animationDelay = duration / rippleCount;

		paint = new Paint();
		paint.setAntiAlias(true);
		// Filled mode zeroes strokeWidth, so the child size below and the inset in onDraw both use
		// the bare radius.
		if (type == 0) {
			strokeWidth = 0;
			paint.setStyle(Paint.Style.FILL);
		} else {
			paint.setStyle(Paint.Style.STROKE);
		}
		paint.setColor(rippleColor);

		// One params object is shared by every circle: a square of side 2 * (radius +
		// strokeWidth), centred in this layout. For example, radius 20 px and stroke 2 px give 44
		// x 44.
		layoutParams = new RelativeLayout.LayoutParams((int) (2 * (radius + strokeWidth)), (int) (2 * (radius + strokeWidth)));

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
		animatorSet = new AnimatorSet();

		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

		animatorList = new ArrayList<Animator>();

		// Each pass adds one circle and three animators that share the duration and the start
		// delay i * animationDelay, so scale and fade stay in step.
		for (int i = 0; i < rippleCount; i++) {
			RippleCircle rippleView = new RippleCircle(getContext());
			addView(rippleView, layoutParams);
			rippleViewList.add(rippleView);

			final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, scale);
			scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
			scaleXAnimator.setStartDelay(i * animationDelay);
			scaleXAnimator.setDuration(duration);
			animatorList.add(scaleXAnimator);

			final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, scale);
			scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
			scaleYAnimator.setStartDelay(i * animationDelay);
			scaleYAnimator.setDuration(duration);
			animatorList.add(scaleYAnimator);

			final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
			alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
			alphaAnimator.setStartDelay(i * animationDelay);
			alphaAnimator.setDuration(duration);
			animatorList.add(alphaAnimator);
		}

		// playTogether starts all 3 * rippleCount animators at once, and the staggering comes only
		// from their start delays.
		animatorSet.playTogether(animatorList);
	}

	public RippleBackground(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		initAttributes(context, attributeSet);
	}

	public boolean isRunning() {
		return animationRunning;
	}

	/**
	 * Circles are created INVISIBLE and become visible only here.
	 */
	public void startRippleAnimation() {
		if (!isRunning()) {
			for (RippleCircle rippleView : rippleViewList) {
				rippleView.setVisibility(VISIBLE);
			}
			animatorSet.start();
			animationRunning = true;
		}
	}

	/**
	 * Draws with the enclosing layout's paint, so initAttributes must set paint before this view
	 * is drawn.
	 */
	private class RippleCircle extends View {

		public RippleCircle(Context context) {
			super(context);
			this.setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int width = this.getWidth();
			int height = this.getHeight();
			// The circle is centred at (r, r), where r is half the shorter side, and drawn with
			// radius r - strokeWidth so an outline stays inside the bounds. A 44 px view with
			// stroke 2 draws radius 20.
			int r = Math.min(width, height) / 2;
			canvas.drawCircle(r, r, r - strokeWidth, paint);
		}
	}
}
