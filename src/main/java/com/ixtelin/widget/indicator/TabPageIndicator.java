/*
 * Attaches itself to a ViewPager as a page-change listener and builds one equal-width TextView tab
 * per adapter page. It keeps two pieces of state: selectedIndex drives the tab colours, while
 * scrollPosition and scrollOffset are written by onPageScrolled on each swipe frame and read by
 * onDraw to slide the bar. Tab clicks only turn the pager, and the pager's onPageSelected then
 * restyles the tabs. Call setViewPager before notifyDataSetChanged, because notifyDataSetChanged
 * reads viewPager without a null check.
 */
package com.ixtelin.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs named by the pager adapter's page titles, with a bar under the current one that
 * follows the swipe. Tapping a tab turns the pager to it; page changes are passed on to the
 * listener set with setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * The selected tab's text and the bar share this colour, and every other tab uses
	 * NORMAL_COLOR.
	 */
	private static final int SELECTED_COLOR = Color.parseColor("#FF3B67");
	private static final int NORMAL_COLOR = Color.parseColor("#666666");

	private final LinearLayout tabLayout;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int barHeight;
	private final int tabPadding;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int selectedIndex;
	/**
	 * Index of the page at the left of a swipe, plus the fraction from 0 to 1 moved toward the
	 * next page; selectTab sets the offset back to 0.
	 */
	private int scrollPosition;
	private float scrollOffset;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		// A ViewGroup skips onDraw by default, so this is needed or the bar is never painted.
		setWillNotDraw(false);
		barHeight = dp(3);
		tabPadding = dp(16);
		barPaint.setColor(SELECTED_COLOR);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		// Passing the same pager again returns here, so this listener is never added to it twice.
		if (viewPager == pager) {
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = pager;
		pager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setViewPager(ViewPager pager, int initialPosition) {
		setViewPager(pager);
		setCurrentItem(initialPosition);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Rebuilds the tabs from the adapter's titles.
	 */
	public void notifyDataSetChanged() {
		// The tabs are rebuilt from scratch, and the old click listeners go away with their views.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			// Copied to a final variable for the click listener; a click only turns the pager, and
			// onPageSelected then restyles the tabs.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 gives the tabs equal shares of the layout, which fillViewport
			// stretches to the full width.
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Clamps to the last tab, for example 5 with 3 pages gives 2; with no pages it gives 0.
		selectedIndex = Math.min(selectedIndex, Math.max(0, count - 1));
		setCurrentItem(viewPager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			return;
		}
		viewPager.setCurrentItem(item);
		// Reads the page back from the pager, so the tab matches the page the pager really shows.
		selectTab(viewPager.getCurrentItem());
	}

	private void selectTab(int index) {
		selectedIndex = index;
		scrollPosition = index;
		scrollOffset = 0;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == index;
			tab.setSelected(selected);
			tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
		}
		final View tab = tabLayout.getChildAt(index);
		if (tab != null) {
			// Posted so the tab's position is read after layout. It centres the tab, for example
			// left 600, width 200 in a 1000 px view scrolls to 200.
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View current = tabLayout.getChildAt(scrollPosition);
		if (current == null) {
			return;
		}
		float left = current.getLeft();
		float right = current.getRight();
		View next = tabLayout.getChildAt(scrollPosition + 1);
		// Moves the bar between tabs, for example current 0..200, next 200..500 and offset 0.5
		// give 100..350.
		if (next != null && scrollOffset > 0) {
			left += (next.getLeft() - left) * scrollOffset;
			right += (next.getRight() - right) * scrollOffset;
		}
		// The bar covers the middle half, so 100..350 becomes 162.5..287.5, barHeight px tall at
		// the bottom.
		float inset = (right - left) / 4;
		canvas.drawRect(left + inset, getHeight() - barHeight, right - inset, getHeight(), barPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Only stores the values and redraws; selection changes arrive through onPageSelected.
		scrollPosition = position;
		scrollOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
