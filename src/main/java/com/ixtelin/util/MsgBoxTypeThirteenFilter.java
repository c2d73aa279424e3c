package com.ixtelin.util;

import android.preference.PreferenceManager;

import com.ixtelin.BCApplication;

/**
 * Switch that hides message boxes of type 13 (gift boxes) from the filtered
 * message list: the boolean preference "msgBoxTypeThirteenFilter", off unless set.
 */
public class MsgBoxTypeThirteenFilter {

	public static boolean isEnabled() {
		BCApplication application = BCApplication.getInstance();
		return application != null && PreferenceManager.getDefaultSharedPreferences(application)
				.getBoolean("msgBoxTypeThirteenFilter", false);
	}
}
