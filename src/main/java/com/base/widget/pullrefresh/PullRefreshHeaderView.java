/*
 * Pull-to-refresh header whose inflated container starts at height 0 and grows with the pull
 * through setVisiableHeight. Bottom gravity keeps the content aligned with the list edge as the
 * header grows. setState moves between 0 normal, 1 ready to release and 2 refreshing, rotating the
 * arrow up or back and swapping it for a progress bar while refreshing. Once a non-blank custom
 * hint is set, the default hint texts are no longer applied in any state.
 */
package com.base.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.LayoutRes;
import com.base.StringIds;
import com.base.ViewIds;
import com.base.text.InputUtils;

public class PullRefreshHeaderView extends LinearLayout {

	private ImageView arrowView;

	private LinearLayout headerContainer;

	private TextView hintText;

	private ProgressBar progressBar;

	private Animation rotateUp;

	private Animation rotateDown;

	// 0: 正常状态, 1: 准备放开刷新, 2: 刷新ing
	private int state = 0;

	private boolean pendingRefresh;

	/**
	 * Never reset in this class, so a custom hint stays for the life of the view.
	 */
	private boolean customHintSet = false;

	public PullRefreshHeaderView(Context context) {
		super(context);
		initView(context);
	}

	public PullRefreshHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Zero height hides the header until a pull sets a positive height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes.pull_refresh_header, null);
		addView(headerContainer, layoutParams);
		setGravity(Gravity.BOTTOM);

		arrowView = (ImageView) findViewById(ViewIds.header_arrow);
		hintText = (TextView) findViewById(ViewIds.header_hint_text);
		progressBar = (ProgressBar) findViewById(ViewIds.header_progressbar);

		// Fill-after keeps the arrow at -180 degrees after rotating up, until rotateDown or
		// clearAnimation resets it.
		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(180);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);
	}

	public int getVisiableHeight() {
		// This is the laid-out height, so it reflects setVisiableHeight only after the next layout
		// pass.
		return headerContainer.getHeight();
	}

	/**
	 * 自定义下拉刷新提示文本
	 */
	public void setPullRefreshHintText(String hintText) {
		if (!InputUtils.isBlankText(hintText)) {
			customHintSet = true;
			this.hintText.setText(hintText);
		}
	}

	public void setState(int state) {
		if (state == this.state) {
			// A repeated state returns early only while pendingRefresh is set; otherwise the same
			// state re-applies visibility and hint text.
			if (pendingRefresh) {
				pendingRefresh = true;
				return;
			}
		}

		if (state == 2) {
			// The animation is cleared first so the arrow does not keep its rotated fill-after
			// pose when shown again.
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case 0:
			if (arrowView.getVisibility() == View.VISIBLE) {
				// Going from ready back to normal animates the arrow down; coming from refreshing,
				// it is reset without animation.
				if (this.state == 1) {
					arrowView.startAnimation(rotateDown);
				}
				if (this.state == 2) {
					arrowView.clearAnimation();
				}
			}
			if (!customHintSet) {
				hintText.setText(StringIds.header_hint_refresh_normal);
			}
			break;
		case 1:
			if (this.state != 1) {
				if (arrowView.getVisibility() == View.VISIBLE) {
					// Clearing before starting rotateUp makes the rotation begin from 0 even if
					// rotateDown had not finished.
					arrowView.clearAnimation();
					arrowView.startAnimation(rotateUp);
				}
				if (!customHintSet) {
					hintText.setText(StringIds.header_hint_refresh_ready);
				}
			}
			break;
		case 2:
			if (!customHintSet) {
				hintText.setText(StringIds.header_hint_refresh_loading);
			}
			break;
		default:
		}
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights are clamped to 0, e.g. a pull offset of -12 fully collapses the header.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}
}
