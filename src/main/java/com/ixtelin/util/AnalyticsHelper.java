/*
 * Thin wrappers that send a named event to the Umeng MobclickAgent, either bare or with one or two
 * string attributes packed into a new map. If both pairs use the same name, only the second value
 * is kept, since HashMap.put overwrites.
 */
package com.ixtelin.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * <strong>功能说明：</strong>友盟相关统计 
 */
public class AnalyticsHelper {

	public static void trackEvent(Context context, String event, String name,String value) {
		Map<String, String> tagValues = new HashMap<String, String>();
		tagValues.put(name, value);
		MobclickAgent.onEvent(context, event, tagValues);
	}

	public static void trackEventWithPairs(Context context, String event, String name1,String value1, String name2, String value2) {
		Map<String, String> tagValues = new HashMap<String, String>();
		tagValues.put(name1, value1);
		tagValues.put(name2, value2);
		MobclickAgent.onEvent(context, event, tagValues);
	}

	public static void trackEvent(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}
}
