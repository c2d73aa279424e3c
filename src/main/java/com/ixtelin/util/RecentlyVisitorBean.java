package com.ixtelin.util;

import com.base.text.InputUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtelin.util.settings.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Visitor keys for the recent-visitor and recent-chat popups, by member id (see
 * BCApplication.getRecentlyVisitorKey). The keys are kept in the preference
 * "recentlyVisitorKeys" as a JSON object.
 */
public class RecentlyVisitorBean {

	private static final String PREF_KEY = "recentlyVisitorKeys";

	public final Map<String, String> keyMap = new HashMap<String, String>();

	/**
	 * Adds the stored keys to the map.
	 */
	public void load() {
		String json = AppPreferences.getInstance().getStringByKey(PREF_KEY);
		if (InputUtils.isBlankText(json)) {
			return;
		}
		try {
			Map<String, String> saved = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
			}.getType());
			if (saved != null) {
				keyMap.putAll(saved);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the map with the stored keys.
	 */
	public void refresh() {
		keyMap.clear();
		load();
	}

	public void clear() {
		keyMap.clear();
	}
}
