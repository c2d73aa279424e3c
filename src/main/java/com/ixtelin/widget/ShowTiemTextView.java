package com.ixtelin.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * TextView that counts down from a number of seconds, showing "mm:ss" and telling the listener the
 * seconds left on every tick; it stops by itself at 0.
 */
public class ShowTiemTextView extends TextView {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long remainingSeconds;
	private boolean running;
	private OnRemainingTimeListener remainingTimeListener;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			remainingSeconds--;
			showTime();
			if (remainingTimeListener != null) {
				remainingTimeListener.onCallBack(remainingSeconds);
			}
			if (remainingSeconds <= 0) {
				running = false;
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public ShowTiemTextView(Context context) {
		super(context);
	}

	public ShowTiemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowTiemTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Seconds to count down from; shown at once.
	 */
	public void setTime(long seconds) {
		remainingSeconds = Math.max(0, seconds);
		showTime();
	}

	public void setRemainingTimeListener(OnRemainingTimeListener listener) {
		remainingTimeListener = listener;
	}

	/**
	 * Starts (or restarts) the countdown from the time set.
	 */
	public void start() {
		handler.removeCallbacks(tick);
		running = remainingSeconds > 0;
		if (running) {
			handler.postDelayed(tick, 1000);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	private void showTime() {
		setText(String.format(Locale.US, "%02d:%02d", remainingSeconds / 60, remainingSeconds % 60));
	}

	public interface OnRemainingTimeListener {
		void onCallBack(long remainingTime);
	}
}
