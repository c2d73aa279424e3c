package com.base.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * PullRefreshListView with a second, fixed head: a view set by setTopView stays right under the
 * pull-to-refresh header and scrolls with the rows.
 */
public class TowHeadRefreshListView extends PullRefreshListView {

	private View topView;

	public TowHeadRefreshListView(Context context) {
		super(context);
	}

	public TowHeadRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TowHeadRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Puts the view under the refresh header, replacing one set before.
	 */
	public void setTopView(View view) {
		if (topView != null) {
			removeHeaderView(topView);
		}
		topView = view;
		if (view != null) {
			addHeaderView(view);
		}
	}

	/**
	 * The pull-to-refresh listener under this list's name.
	 */
	public interface XListViewListener extends OnXListViewListener {
	}
}
