package com.ixtelin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Timer behind the chat title's "the other party is typing" state; stop() drops what is still
 * pending when the chat closes.
 */
public class TypingWatcher {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}
}
