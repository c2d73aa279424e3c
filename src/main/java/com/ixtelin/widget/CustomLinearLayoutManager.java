/*
 * Makes a RecyclerView page one item at a time with a PagerSnapHelper and reports paging to a
 * PageEventListener. Attaching to the window hooks up the snap helper and a child attach listener,
 * and detaching undoes both. The scroll methods store each step in drift before scrolling. The
 * detach callback reads drift to tell the listener which way the list was moving when a child
 * left. When scrolling goes idle, the snapped view is reported as the selected page, with a flag
 * set when it is the last item.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.callback.PageEventListener;

/**
 * Linear layout manager that pages one full-size item at a time (like a vertical pager) and
 * reports to a PageEventListener: the first item shown, the item settled on, and each item that
 * leaves the screen with the direction of travel.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

	private final PagerSnapHelper snapHelper = new PagerSnapHelper();
	private PageEventListener pageEventListener;
	/** Last scroll step: positive towards later items. */
	private int drift;

	private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
		@Override
		public void onChildViewAttachedToWindow(@NonNull View view) {
			// Fires only when the attached child is the sole child, as when the first item is laid
			// out into an empty list.
			if (pageEventListener != null && getChildCount() == 1) {
				pageEventListener.onInitComplete(view);
			}
		}

		@Override
		public void onChildViewDetachedFromWindow(@NonNull View view) {
			if (pageEventListener != null) {
				// A drift of 0 or more reports forward travel; for example, dy = -12 reports
				// false.
				pageEventListener.onPageRelease(drift >= 0, getPosition(view), view);
			}
		}
	};

	public CustomLinearLayoutManager(Context context, int orientation) {
		super(context, orientation, false);
	}

	public void setPageEventListener(PageEventListener listener) {
		pageEventListener = listener;
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		snapHelper.attachToRecyclerView(view);
		view.addOnChildAttachStateChangeListener(attachListener);
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		// Removed on detach so that a later attach does not register the same listener twice.
		view.removeOnChildAttachStateChangeListener(attachListener);
		snapHelper.attachToRecyclerView(null);
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (state == RecyclerView.SCROLL_STATE_IDLE && pageEventListener != null) {
			// Null when nothing is laid out, and then no page is reported.
			View snapView = snapHelper.findSnapView(this);
			if (snapView != null) {
				int position = getPosition(snapView);
				// With 5 items, position 4 sets the last flag.
				pageEventListener.onPageSelected(position, position == getItemCount() - 1, snapView);
			}
		}
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Stored before scrolling so that a child detached during this step sees its sign.
		drift = dy;
		return super.scrollVerticallyBy(dy, recycler, state);
	}

	@Override
	public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		drift = dx;
		return super.scrollHorizontallyBy(dx, recycler, state);
	}
}
