package com.ixtelin.realcall;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * The minimised call's floating window: shows the call time, can be dragged around the screen,
 * and a tap brings the call screen back.
 */
public class AVCallFloatView extends FrameLayout {

	private final WindowManager windowManager;
	private final int touchSlop;
	private WindowManager.LayoutParams params;
	private TextView timeView;
	private boolean isShowing;
	private float downRawX;
	private float downRawY;
	private int downX;
	private int downY;
	private boolean moved;

	public AVCallFloatView(Context context) {
		super(context);
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater.from(context).inflate(LayoutIds.chat_float_view, this, true);
		timeView = findViewById(ViewIds.tv_chat_float_time);
		// Shown until the first time update arrives.
		timeView.setText("00:01");
	}

	/**
	 * The window parameters the view was added with; dragging moves the window through them.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		this.params = params;
	}

	public void setIsShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}

	public void setTimeTextView(String text) {
		if (timeView != null) {
			timeView.setText(text);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch is handled here, so the inner views cannot swallow a drag.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				downX = params != null ? params.x : 0;
				downY = params != null ? params.y : 0;
				moved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - downRawX;
				float dy = event.getRawY() - downRawY;
				if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
					moved = true;
				}
				if (moved && params != null && isShowing) {
					// The window is placed from the top-right corner, so moving right lowers x.
					params.x = downX - (int) dx;
					params.y = downY + (int) dy;
					try {
						windowManager.updateViewLayout(this, params);
					} catch (IllegalArgumentException e) {
						// The window is already gone.
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!moved) {
					openCallScreen();
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Brings the running call screen to the front.
	 */
	private void openCallScreen() {
		Intent intent = new Intent(getContext(), VoiceChatActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		getContext().startActivity(intent);
	}
}
