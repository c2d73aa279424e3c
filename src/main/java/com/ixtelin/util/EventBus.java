package com.ixtelin.util;

/**
 * The app's event bus: the one default greenrobot EventBus (2.x, subscribers are
 * onEventMainThread(X) methods), which every bus name in the app hands on to, so an event posted
 * under one name reaches subscribers registered under another.
 */
public final class EventBus {

	private EventBus() {
	}

	public static de.greenrobot.event.EventBus getDefault() {
		return de.greenrobot.event.EventBus.getDefault();
	}

	public static de.greenrobot.event.EventBus getInstance() {
		return de.greenrobot.event.EventBus.getDefault();
	}
}
