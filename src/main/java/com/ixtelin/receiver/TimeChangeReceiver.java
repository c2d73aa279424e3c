/*
 * Wraps a BroadcastReceiver for system clock-change broadcasts and forwards each one to a single
 * listener. Registration with the constructor's context happens inside setListener, so nothing is
 * received until a listener is set.
 */
package com.ixtelin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.base.file.ApiInitializer;
import com.base.util.AppLog;

public class TimeChangeReceiver {

	private Context context;
	private TimeChangeBroadcastReceiver receiver;
	private TimeChangeListener listener;

	public TimeChangeReceiver(Context context) {
		this.context = context;
		receiver = new TimeChangeBroadcastReceiver();
	}

	/**
	 * Setting the listener also starts listening; the receiver is registered on the context given
	 * to the constructor.
	 */
	public void setListener(TimeChangeListener listener) {
		this.listener = listener;
		registerTimeReceiver();
	}

	private void registerTimeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		context.registerReceiver(receiver, intentFilter);
	}

	public interface TimeChangeListener {
		void onTimeChanged();
	}

	private class TimeChangeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action is checked before acting, and debug builds log the change before the
			// listener is told.
			if (Intent.ACTION_TIME_CHANGED.equals(action)) {
				if (AppLog.enabled) {
					AppLog.errorWithTag("loop", "AlarmReceiver TimeChangeBroadcastReceiver时间改变了");
					ApiInitializer.logMessage("AlarmReceiver TimeChangeBroadcastReceiver时间改变了");
				}
				// With no listener set, the broadcast is received but ignored.
				if (listener != null) {
					listener.onTimeChanged();
				}
			}
		}
	}

}
