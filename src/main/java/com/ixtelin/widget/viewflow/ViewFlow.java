package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Sideways flow of pages (a carousel), the view that ViewFlowListener hears from.
 */
public class ViewFlow extends HorizontalScrollView {

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Base of the listeners a flow reports to (see ViewFlowListener).
	 */
	public interface FlowListener {
	}
}
