package com.ixtelin.util;

import android.content.Context;

import agent.core.SessionAgent;

import com.ixtelin.BCApplication;

/**
 * Records named user actions (clicks, pay intercepts) and the install and registration
 * milestones as events of the app's own analytics agent ({@link SessionAgent}).
 */
public class StatisticsManager {

	private static StatisticsManager instance;

	public static synchronized StatisticsManager getInstance() {
		if (instance == null) {
			instance = new StatisticsManager();
		}
		return instance;
	}

	private Context context() {
		return BCApplication.getInstance();
	}

	/**
	 * Sends one event with the given name.
	 */
	public void onEvent(String eventName) {
		Context context = context();
		if (context != null) {
			SessionAgent.sendEvent(context, eventName);
		}
	}

	/**
	 * The first activation of this install.
	 */
	public void report() {
		onEvent("AppActivation");
	}

	/**
	 * A new account was created on this device: marks the agent's payload as registered and sends
	 * the event.
	 */
	public void onUserRegistered() {
		Context context = context();
		if (context != null) {
			SessionAgent.saveRegistered(context, "true");
		}
		onEvent("UserRegister");
	}
}
