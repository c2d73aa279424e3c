package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Sideways flow of pages (a carousel): each page is as wide as the view, a swipe settles on the
 * nearest page, and the flow listener hears every scroll and the page that is settled on.
 */
public class ViewFlow extends HorizontalScrollView {

	private FlowListener flowListener;

	public ViewFlow(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public void setFlowListener(FlowListener flowListener) {
		this.flowListener = flowListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
			int page = (getScrollX() + getWidth() / 2) / getWidth();
			smoothScrollTo(page * getWidth(), 0);
			if (flowListener instanceof ViewFlowListener) {
				((ViewFlowListener) flowListener).onFlowSelected(this);
			}
		}
		return handled;
	}

	@Override
	public void fling(int velocityX) {
		// Paging replaces free flinging.
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (flowListener instanceof ViewFlowListener) {
			((ViewFlowListener) flowListener).onScrollChanged(l, t, oldl, oldt);
		}
	}

	/**
	 * Base of the listeners a flow reports to (see ViewFlowListener).
	 */
	public interface FlowListener {
	}
}
