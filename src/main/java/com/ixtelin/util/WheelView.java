/*
 * A vertical picker built on ScrollView: it shows strings as TextViews in one LinearLayout and
 * snaps so that one row sits between two divider lines. setItems pads the list with offset blank
 * rows at each end, and rebuildItems recreates the rows. The first row created measures itemHeight
 * and fixes the control's height to visibleCount rows. While scrolling, onScrollChanged
 * re-highlights the row nearest the middle. On finger-up, scrollTask polls every scrollDelay ms
 * until scrollY stops changing, then snaps to the nearest row and notifies the listener.
 * selectedIndex counts the padding rows, while getSeletedIndex returns the caller's own index.
 */
package com.ixtelin.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件
 */

public class WheelView extends ScrollView {
	/**
	 * 前后各offset个滚轮条目是空白占位条目
	 */
	int offset = 1;
	/**
	 * 可见的滚轮条目数 = offset * 2 + 1
	 */
	int visibleCount;

	/**
	 * 每次滚动检查之间的时间间隔 单位 ms
	 */
	int scrollDelay = 50;
	/**
	 * 当前选中的条目索引（含offset）
	 */
	int selectedIndex = 1;

	/**
	 * Created in init; it reposts itself while the scroll position is still changing.
	 */
	Runnable scrollTask;
	/**
	 * 每个滚轮条目的高度
	 */
	int itemHeight = 0;
	/**
	 * 分割线的位置
	 */
	int[] dividerPositions;

	/**
	 * 分割线画笔
	 */
	Paint dividerPaint;

	/**
	 * The scrollY sampled at the previous check; two equal samples taken scrollDelay ms apart mean
	 * scrolling has stopped.
	 */
	int lastScrollY;

	/**
	 * Includes the blank padding rows, so the first and last offset entries are "".
	 */
	List<String> items;

	private Context context;

	private LinearLayout contentLayout;

	/**
	 * Receives the padded index, so with offset 1 the first real item is reported as 1.
	 */
	private OnWheelViewListener listener;

	/**
	 * 控件宽度，未知时取屏幕宽度
	 */
	int screenWidth;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 通知下滚轮数据的变化
	 */
	private void notifySelected() {
		if (listener != null) {
			listener.onSelected(selectedIndex, items.get(selectedIndex));
		}
	}

	private List<String> getItems() {
		return items;
	}

	@Override
	public void fling(int velocityY) {
		// Halving the velocity shortens each flick before the snap logic takes over.
		super.fling(velocityY / 2);
	}

	public int getOffset() {
		return offset;
	}

	public OnWheelViewListener getOnWheelViewListener() {
		return listener;
	}

	public int getSeletedIndex() {
		// With offset 1, a selectedIndex of 3 gives position 2 in the caller's list.
		return selectedIndex - offset;
	}

	public String getSeletedItem() {
		return items.get(selectedIndex);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// t is the new scrollY, so the highlight follows the content while it moves.
		highlightItem(t);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The real width replaces the display-width fallback, and the null call rebuilds the
		// divider background using that width.
		screenWidth = w;
		setBackgroundDrawable(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			lastScrollY = getScrollY();

			// The first check runs scrollDelay ms after release; a fling may still be moving, so
			// scrollTask keeps polling until it stops.
			postDelayed(scrollTask, scrollDelay);
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 新的背景
	 * 
	 * @param background
	 */
	@Override
	public void setBackgroundDrawable(Drawable background) {
		// The fallback casts context to Activity, so with any other context this throws
		// ClassCastException.
		if (screenWidth == 0) {
			WindowManager windowManager = ((Activity) context)
					.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			screenWidth = display.getWidth();// 屏幕宽度
		}
		if (dividerPaint == null) {
			dividerPaint = new Paint();
			dividerPaint.setColor(Color.parseColor("#D8D8D8"));
			dividerPaint.setStrokeWidth(dpToPx(2.5f));
		}
		// Whatever drawable is passed, including null, the background becomes this one, which
		// draws only the two dividers.
		super.setBackgroundDrawable(new Drawable() {
			@Override
			public void draw(Canvas canvas) {
				// The lines span the middle two-thirds of the width: a width of 600 draws from 100
				// to 500.
				canvas.drawLine(1 * screenWidth / 6, getDividerPositions()[0],
						5 * screenWidth / 6, getDividerPositions()[0],
						dividerPaint);
				canvas.drawLine(1 * screenWidth / 6, getDividerPositions()[1],
						5 * screenWidth / 6, getDividerPositions()[1],
						dividerPaint);
			}

			@Override
			public void setAlpha(int alpha) {
			}

			@Override
			public void setColorFilter(ColorFilter cf) {
			}

			@Override
			public int getOpacity() {
				return 0;
			}
		});

	}

	public void setItems(List<String> list) {
		if (null == items) {
			items = new ArrayList<String>();
		}
		items.clear();
		// A null list leaves only the padding rows.
		if (null != list)
			items.addAll(list);
		// 前面和后面补全
		for (int i = 0; i < offset; i++) {
			// With offset 1, ["a","b"] becomes ["","a","b",""].
			items.add(0, "");
			items.add("");
		}
		rebuildItems();
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.listener = onWheelViewListener;
	}

	/**
	 * 根据位置选择 滚轮条目
	 * 
	 * @param position
	 *            item的position
	 */
	public void setSeletion(final int position) {
		// selectedIndex is set at once, while the scroll is posted so that it runs once itemHeight
		// is known; position 2 with itemHeight 60 scrolls to 120.
		selectedIndex = offset + position;
		post(new Runnable() {
			@Override
			public void run() {
				smoothScrollTo(0, position * itemHeight);
			}
		});
	}

	private void init(Context context) {
		this.context = context;

		setVerticalScrollBarEnabled(false);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// 增加布局
		addView(contentLayout);

		scrollTask = new Runnable() {
			@Override
			public void run() {
				// Before any row exists, itemHeight is 0; returning here avoids dividing by zero
				// and ends the polling.
				if (itemHeight == 0)
					return;

				int newY = getScrollY();
				// 不滚动的时候处理
				if (lastScrollY - newY == 0) {

					// With itemHeight 60 and lastScrollY 130, quotient is 2 and remainder 10,
					// which is within half a row, so the view snaps back to 120. With lastScrollY
					// 160, remainder 40 is over 30, so it snaps forward to 180.
					final int remainder = lastScrollY % itemHeight;

					final int quotient = lastScrollY / itemHeight;
					if (remainder == 0) {
						selectedIndex = quotient + offset;
						notifySelected();
					} else {// 没有整除
						if (remainder > itemHeight / 2) {// 余数超过半个条目高度
							post(new Runnable() {
								@Override
								public void run() {
									smoothScrollTo(0, lastScrollY - remainder
											+ itemHeight);
									selectedIndex = quotient + offset + 1;
									notifySelected();
								}
							});
						} else {
							post(new Runnable() {
								@Override
								public void run() {
									smoothScrollTo(0, lastScrollY - remainder);
									selectedIndex = quotient + offset;
									notifySelected();
								}
							});
						}
					}
				} else {// 再次检查间隔
					// Still moving, so take a new sample and check again after the delay.
					lastScrollY = getScrollY();
					postDelayed(scrollTask, scrollDelay);
				}

			}
		};

	}

	/**
	 * 获取分割线的位置
	 */
	private int[] getDividerPositions() {
		// These positions are cached, and recomputed when itemHeight or offset changes.
		if (dividerPositions == null
				|| dividerPositions[1] != itemHeight * (offset + 1)) {
			// The dividers bracket the row at padded position offset: with offset 1 and itemHeight
			// 60, they sit at 60 and 120.
			dividerPositions = new int[2];
			dividerPositions[0] = itemHeight * offset;
			dividerPositions[1] = itemHeight * (offset + 1);
		}
		return dividerPositions;
	}

	private void rebuildItems() {
		// Uses the current offset, so setOffset must be called before setItems to match the
		// padding.
		visibleCount = offset * 2 + 1;
		contentLayout.removeAllViews();
		for (String item : items) {
			contentLayout.addView(createItemView(item));
		}
		// Highlights as if at scrollY 0, which is the first real row.
		highlightItem(0);
	}

	/**
	 * 创建item视图
	 * 
	 * @param text
	 *            条目文字
	 */
	private TextView createItemView(String text) {
		TextView itemView = new TextView(context);
		itemView.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		itemView.setSingleLine(true);
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		itemView.setText(text);
		itemView.setGravity(Gravity.CENTER);

		int padding = dpToPx(10);
		itemView.setPadding(padding, padding, padding, dpToPx(23));
		// Only the first row is measured and all rows are assumed to share its height; three
		// visible rows of 60 give a control 180 tall. Non-null existing params must be
		// LinearLayout params, or the cast fails.
		if (0 == itemHeight) {
			itemHeight = measureItemHeight(itemView);
			contentLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
			android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) this
					.getLayoutParams();
			this.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
					lp == null ? LayoutParams.MATCH_PARENT : lp.width,
					itemHeight * visibleCount));
		}
		return itemView;

	}

	/**
	 * 选择高亮的的滚轮条目
	 * 
	 * @param scrollY
	 *            滚动的距离
	 */
	private void highlightItem(final int scrollY) {
		/** scrollY 计算高亮的滚轮索引 */
		if (itemHeight == 0)
			return;

		// Rounds to the nearest row just as scrollTask snaps, so the highlighted row matches where
		// the wheel will settle.
		final int quotient = scrollY / itemHeight;
		int index = quotient + offset;
		final int remainder = scrollY % itemHeight;

		final int s = scrollY / itemHeight;
		if (remainder == 0) {
			index = s + offset;
		} else { // 没有整除
			if (remainder > itemHeight / 2) {// 余数超过半个条目高度
				index = s + offset + 1;
			}
		}

		/* 根据索引index 把中间颜色设置为高亮色，其余的设置为浅灰 */

		int childCount = contentLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			TextView itemView = ((TextView) contentLayout.getChildAt(i));
			// A null child ends the loop, leaving any later rows unstyled.
			if (itemView == null)
				return;
			// Only the row at the computed index is enlarged and coloured.
			if (index == i) {
				itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
				itemView.setTextColor(Color.parseColor("#E415FD"));
			} else {
				itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				itemView.setTextColor(Color.parseColor("#CACACA"));
			}
		}
	}

	private int dpToPx(float dp) {
		// Adding 0.5 rounds to the nearest pixel: 2.5dp at density 1.5 is 3.75, which becomes 4.
		return ((int) (dp * context.getResources().getDisplayMetrics().density + 0.5f));
	}

	private int measureItemHeight(TextView contentView) {
		// The width is unspecified and the height only loosely capped, so the result is the
		// natural height of one line plus its padding.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
		return contentView.getMeasuredHeight();
	}

	public interface OnWheelViewListener {
		/**
		 * selectedIndex here includes the leading padding rows.
		 */
		void onSelected(int selectedIndex, String item);
	}

}
