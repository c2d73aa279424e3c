/*
 * Turns a list of HTML strings into a vertical ticker that rocks up and down. setItems fills
 * contentLayout with one inflated row per non-blank string, in reverse order, shows the view and
 * starts scrollRunnable. Each tick of the runnable scrolls a single step and schedules the next
 * tick. Ticks are short while between rows, a longer pause follows when a row boundary is reached,
 * and the direction flips at either end. The loop restarts when the view is attached and all
 * pending ticks are dropped when it is detached.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DimenRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

import java.util.Collections;
import java.util.List;

public class RollVideoPlayView extends RelativeLayout {
	private Context context;

	private LinearLayout contentLayout;
	private ScrollView scrollView;

	// 每条消息的高度
	private int itemHeight = Math.round(BCApplication.getInstance().getResources().getDimension(DimenRes.dp_29));
	// 控制滚动的方向
	private int scrollDirection = 1;
	// 控制滚动速度
	private int scrollStep = 1;
	// 滚动时每一步之间的间隔
	private int itemPauseDelay = 8;
	// 当一条消息显示完毕，在滚动到下一条之前的间隔
	private int scrollInterval = 500;

	private Handler handler = null;

	public RollVideoPlayView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Kept GONE until some row exists.
		setVisibility(View.GONE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(LayoutIds.roll_video_play_layout, null, false);
		addView(view);
	}

	public void setItems(List<String> items) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// This Handler is bound to the caller's thread. Because it is null before the first
		// setItems, attaching alone never starts scrolling.
		if (handler == null) {
			handler = new Handler();
		}
		if (items != null) {
			// Mutates the list passed in; the final item is shown first.
			Collections.reverse(items);
			final int count = items.size();
			if (count > 0) {
				contentLayout = (LinearLayout) findViewById(ViewIds.video_play_mbx_contnet);
				contentLayout.removeAllViews();
				for (int i = 0; i < count; i++) {
					String model = items.get(i);
					// Blank entries are skipped, so childCount may be smaller than count.
					if (InputUtils.isBlankText(model)) {
						continue;
					}
					LinearLayout itemLayout = (LinearLayout) inflater.inflate(LayoutIds.roll_video_play_item, null);
					itemLayout.setTag(model);
					TextView tv = (TextView) itemLayout.findViewById(ViewIds.tv_video_play_roll_item_content);
					if (!InputUtils.isBlankText(model)) {
						tv.setText(Html.fromHtml(model));
						contentLayout.addView(itemLayout);
					}
				}

				final int childCount = contentLayout.getChildCount();
				if (childCount > 0) {
					scrollView = (ScrollView) findViewById(ViewIds.scroll_video_play_view);
					scrollView.setVerticalScrollBarEnabled(false);
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollView.scrollTo(0, childCount - 1);
							// Cancels any earlier loop before posting, so only one chain of ticks
							// is active.
							handler.removeCallbacksAndMessages(null);
							handler.post(scrollRunnable);
						}
					});
					// A caller's INVISIBLE is preserved; GONE is replaced by VISIBLE.
					if (this.getVisibility() != View.INVISIBLE) {
						setVisibility(View.VISIBLE);
					}
					return;
				}
			}
		}
		// Hides the view when nothing was added.
		setVisibility(View.GONE);
	}

	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (scrollView == null) {
				scrollView = (ScrollView) findViewById(ViewIds.scroll_video_play_view);
			}
			if (contentLayout == null || scrollView == null) {
				return;
			}
			if (handler == null) {
				handler = new Handler();
			}
			try {
				if (scrollDirection == -1) {
					scrollView.scrollBy(0, scrollStep * -1);
					// Going up, the direction turns back downward at offset 0.
					if (scrollView.getScrollY() == 0) {
						scrollDirection = 1;
					}
				} else {
					scrollView.scrollBy(0, scrollStep * 1);
					try {
						// Going down, the direction flips once the window bottom reaches the last
						// row; exceptions here are swallowed.
						if (scrollView.getScrollY() + scrollView.getHeight() >= contentLayout.getChildAt(contentLayout.getChildCount() - 1).getBottom()) {
							scrollDirection = -1;
						}
					} catch (Exception e) {
					}
				}
				// Example: with itemHeight 58 px, offsets 1 to 57 advance every 8 ms. Offset 58
				// gives remainder 0, so the ticker holds for 500 ms before moving on.
				if (scrollView.getScrollY() % itemHeight == 0) {
					handler.postDelayed(this, scrollInterval);
				} else {
					handler.postDelayed(this, itemPauseDelay);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (handler != null && contentLayout != null && contentLayout.getChildCount() > 0) {
			handler.removeCallbacksAndMessages(null);
			handler.post(scrollRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDetachedFromWindow();
	}

	public RollVideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RollVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
}
