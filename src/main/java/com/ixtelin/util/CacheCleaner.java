package com.ixtelin.util;

import com.google.gson.Gson;
import com.ixtelin.model.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory store of the last message of each open conversation, kept as JSON by the other user's
 * id while the message list is alive; clearCache empties it when the list goes away.
 */
public class CacheCleaner {

	private static final Map<String, String> LAST_MESSAGES = new HashMap<String, String>();

	private static final Gson GSON = new Gson();

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}

	public static void save(String uid, String json) {
		if (uid == null) {
			return;
		}
		synchronized (LAST_MESSAGES) {
			LAST_MESSAGES.put(uid, json);
		}
	}

	public static void saveLastMsg(String uid, Message message) {
		save(uid, toJson(message));
	}

	public static void clearCache() {
		synchronized (LAST_MESSAGES) {
			LAST_MESSAGES.clear();
		}
	}
}
