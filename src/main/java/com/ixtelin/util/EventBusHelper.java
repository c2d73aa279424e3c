package com.ixtelin.util;

/**
 * Another name for the app's one event bus (see EventBus): the default greenrobot EventBus.
 */
public final class EventBusHelper {

	private EventBusHelper() {
	}

	public static de.greenrobot.event.EventBus getDefault() {
		return de.greenrobot.event.EventBus.getDefault();
	}

	public static de.greenrobot.event.EventBus getInstance() {
		return de.greenrobot.event.EventBus.getDefault();
	}
}
