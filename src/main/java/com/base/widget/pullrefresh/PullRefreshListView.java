package com.base.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.base.ViewIds;

/**
 * ListView with pull-down to refresh and pull-up (or reaching the end) to load more, in the
 * manner of XListView, drawn by PullRefreshHeaderView and PullRefreshFooterView.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** Header states of PullRefreshHeaderView. */
	private static final int HEADER_NORMAL = 0;
	private static final int HEADER_READY = 1;
	private static final int HEADER_REFRESHING = 2;
	/** Footer states of PullRefreshFooterView. */
	private static final int FOOTER_NORMAL = 0;
	private static final int FOOTER_READY = 1;
	private static final int FOOTER_LOADING = 2;
	private static final int FOOTER_FAILED = 3;

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** Pull beyond this many pixels (from the bottom) to load more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** Finger travel is divided by this, so the pull feels heavy. */
	private static final float OFFSET_RADIO = 1.8f;

	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private OnXListViewListener listViewListener;

	private PullRefreshHeaderView headerView;
	private int headerViewHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private PullRefreshFooterView footerView;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerAdded = false;

	private int totalItemCount;
	private int scrollBack;

	public PullRefreshListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);

		headerView = new PullRefreshHeaderView(context);
		addHeaderView(headerView, null, false);
		footerView = new PullRefreshFooterView(context);

		// The refresh threshold is the header content's natural height, known after layout.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				View content = headerView.findViewById(ViewIds.header_content);
				int height = content != null ? content.getHeight() : 0;
				if (height > 0) {
					headerViewHeight = height;
					headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
		footerView.hideContent();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, last, so that it sits below every other footer.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		if (!enable) {
			headerView.setVisiableHeight(0);
		}
	}

	/**
	 * Turns loading more on or off; when off the footer is folded away.
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			pullLoading = false;
			footerView.hideContent();
			footerView.setOnClickListener(null);
			setFooterDividersEnabled(false);
		} else {
			pullLoading = false;
			footerView.showContent();
			footerView.setState(FOOTER_NORMAL);
			setFooterDividersEnabled(true);
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * Shows or folds the "load more" footer without changing whether loading more is allowed.
	 */
	public void setPullLoadFooterView(boolean show) {
		if (show) {
			footerView.showContent();
		} else {
			footerView.hideContent();
		}
	}

	public void setPullRefreshHintText(String hintText) {
		headerView.setPullRefreshHintText(hintText);
	}

	/**
	 * Text of the header's "last updated" line.
	 */
	public void setRefreshTime(String time) {
		View timeView = headerView.findViewById(ViewIds.header_hint_time);
		if (timeView instanceof TextView) {
			((TextView) timeView).setText(time);
		}
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headerView.setState(HEADER_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(FOOTER_NORMAL);
		}
	}

	/**
	 * Ends a refresh or a load that failed; the footer then says so and a tap on it retries.
	 */
	public void finishWithError() {
		stopRefresh();
		pullLoading = false;
		footerView.setState(FOOTER_FAILED);
	}

	public void setXListViewListener(OnXListViewListener listener) {
		listViewListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	private void updateHeaderHeight(float delta) {
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (enablePullRefresh && !pullRefreshing) {
			headerView.setState(headerView.getVisiableHeight() > headerViewHeight ? HEADER_READY : HEADER_NORMAL);
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		if (height == 0) {
			return;
		}
		// While refreshing and not fully shown, nothing to do.
		if (pullRefreshing && height <= headerViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (pullRefreshing && height > headerViewHeight) {
			finalHeight = headerViewHeight;
		}
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			footerView.setState(height > PULL_LOAD_MORE_DELTA ? FOOTER_READY : FOOTER_NORMAL);
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		if (!enablePullLoad || pullLoading || pullRefreshing) {
			return;
		}
		pullLoading = true;
		footerView.setState(FOOTER_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (enablePullRefresh && getFirstVisiblePosition() == 0
						&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
					// At the top, pulling down shows the header.
					updateHeaderHeight(deltaY / OFFSET_RADIO);
				} else if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
						&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
					// At the bottom, pulling up lifts the footer.
					updateFooterHeight(-deltaY / OFFSET_RADIO);
				}
				break;
			default:
				lastY = -1;
				if (getFirstVisiblePosition() == 0) {
					if (enablePullRefresh && !pullRefreshing && headerView.getVisiableHeight() > headerViewHeight) {
						pullRefreshing = true;
						headerView.setState(HEADER_REFRESHING);
						if (listViewListener != null) {
							listViewListener.onRefresh();
						}
					}
					resetHeaderHeight();
				}
				if (getLastVisiblePosition() == totalItemCount - 1) {
					if (enablePullLoad && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
						startLoadMore();
					}
					resetFooterHeight();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Coming to rest on the last row loads more without a pull.
		if (scrollState == SCROLL_STATE_IDLE && enablePullLoad && totalItemCount > 0
				&& getLastVisiblePosition() == totalItemCount - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Told when the user pulls to refresh and when more rows are wanted.
	 */
	public interface OnXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
