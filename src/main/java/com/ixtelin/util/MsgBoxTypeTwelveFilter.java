package com.ixtelin.util;

import android.preference.PreferenceManager;

import com.ixtelin.BCApplication;

/**
 * Switch that hides message boxes of type 12 (red-packet and voice-letter boxes) from the filtered
 * message list: the boolean preference "msgBoxTypeTwelveFilter", off unless set.
 */
public class MsgBoxTypeTwelveFilter {

	public static boolean isEnabled() {
		BCApplication application = BCApplication.getInstance();
		return application != null && PreferenceManager.getDefaultSharedPreferences(application)
				.getBoolean("msgBoxTypeTwelveFilter", false);
	}
}
