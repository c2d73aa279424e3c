/*
 * Footer for a pull-to-load-more list. It wraps an inflated footer layout whose height is switched
 * between wrap-content and 0 to show or hide it, and whose bottom margin can be set as the pull
 * grows. setState moves between four states (0 prompt to pull, 1 release to load, 2 loading, 3
 * load failed) by swapping the hint text and the progress bar's visibility.
 */
package com.base.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.LayoutRes;
import com.base.StringIds;
import com.base.ViewIds;

public class PullRefreshFooterView extends LinearLayout {

	/**
	 * Every layout change is applied to this inflated view; the outer LinearLayout only hosts it.
	 */
	private View contentView;

	private View progressBar;

	private TextView hintText;

	private Animation rotateUp;

	private Animation rotateDown;

	// 0: 提示上拉加载更多, 1: 释放立即加载, 2: 正在加载中, 3: 加载失败
	private int state = 0;

	public PullRefreshFooterView(Context context) {
		super(context);
		initView(context);
	}

	public PullRefreshFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		contentView = LayoutInflater.from(context).inflate(LayoutRes.pull_refresh_footer, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(layoutParams); // 设置布局参数
		addView(contentView);

		progressBar = contentView.findViewById(ViewIds.footer_progressbar);
		hintText = (TextView) contentView.findViewById(ViewIds.footer_hint_text);
		rotateUp = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(180);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);
	}

	public void showContent() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(layoutParams); // 设置布局参数
	}

	public void hideContent() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		// Height 0 collapses the footer while keeping it attached to the list.
		layoutParams.height = 0;
		contentView.setLayoutParams(layoutParams); // 设置布局参数
	}

	public int getBottomMargin() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		return layoutParams.bottomMargin;
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored, leaving the previous margin in place; e.g. -5 changes
		// nothing.
		if (height < 0) {
			return;
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		layoutParams.bottomMargin = height;
		contentView.setLayoutParams(layoutParams); // 设置布局参数
	}

	public void setLoadMoreText(String value) {
		hintText.setText(value);
	}

	public void setState(int state) {
		// Repeating the current state does nothing, so a hint set by setLoadMoreText is kept until
		// the state changes.
		if (state == this.state) {
			return;
		}

		// Only loading hides the hint; every other state, including unknown values, shows the hint
		// and hides the progress bar.
		if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.INVISIBLE);
		} else {
			if (state == 3) {
				// The failed text is set here because the switch below does no work for state 3.
				hintText.setText(StringIds.footer_hint_load_failed);
			}
			hintText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case 0:

			hintText.setText(StringIds.footer_hint_load_normal);
			break;
		case 1:
			if (this.state != 1) {
				hintText.setText(StringIds.footer_hint_load_ready);
			}
			break;
		case 2:
			break;
		case 3:
			break;
		default:
			break;
		}
		// The state is recorded last so the checks above compare against the previous state.
		this.state = state;
	}
}
