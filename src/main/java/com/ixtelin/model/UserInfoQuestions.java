/*
 * Keeps one static JSON array of question objects. initQuestions replaces it, getQuestion reads it
 * by position, and randomNoRepeatArray reorders it in place with random swaps and then reports the
 * ids of its first entries. Because the array is shared, initQuestions must run first, and the
 * positions getQuestion sees change after each randomNoRepeatArray call.
 */
package com.ixtelin.model;

import com.base.util.AppLog;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoQuestions {

	private static JSONArray array;

	public final static String KEY_BTN_1 = "btn1";

	public final static String KEY_BTN_2 = "btn2";

	public final static String KEY_BTN_3 = "btn3";

	public final static String KEY_QUESTION = "question";

	public final static String KEY_ID = "id";

	/**
	 * 获取问题
	 * 
	 * @param id
	 *            问题索引
	 */
	public static JSONObject getQuestion(int id) {
		// Before a successful initQuestions, and for any index outside 0 to length-1, the result
		// is null.
		if (array == null) {
			return null;
		}
		try {
			if (id < array.length()) {
				return array.optJSONObject(id);
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static void initQuestions(String json) {
		try {
			// On a parse failure the previous array, or null, stays in place and only a stack
			// trace is printed.
			array = new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 随机返回问题索引
	 * 
	 * @param randomNum
	 *            随机数量
	 */
	public static int[] randomNoRepeatArray(int randomNum) {
		Random rand = new Random();
		// This local variable shadows the static field, so the static array is reached as
		// UserInfoQuestions.array.
		int[] array = new int[randomNum];

		// With none requested, the empty array comes back unshuffled.
		if (randomNum < 1) {
			return array;
		}
		if (UserInfoQuestions.array == null) {
			return array;
		}
		int n = 0;
		if (UserInfoQuestions.array != null) {
			n = UserInfoQuestions.array.length();
		} else {
			n = randomNum;
		}
		for (int k = 0; k < randomNum && n > 0; k++) {
			// 随机选两个位置（0 到 n-1）
			int i = rand.nextInt(Integer.MAX_VALUE) % n;
			int j = rand.nextInt(Integer.MAX_VALUE) % n;
			if (i != j) {
				// 交换
				try {
					JSONObject obj = UserInfoQuestions.array.optJSONObject(i);
					UserInfoQuestions.array.put(i, UserInfoQuestions.array.optJSONObject(j));
					UserInfoQuestions.array.put(j, obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Example: after shuffling, an entry with id 5 at position 0 gives array[0] = 4. Positions
		// past the end of the JSON array stay 0, and an entry without an id gives -1.
		for (int k = 0; k < randomNum; k++) {
			JSONObject obj = UserInfoQuestions.array.optJSONObject(k);
			if (obj != null) {
				// ID
				array[k] = obj.optInt(KEY_ID) - 1;
			}
		}
		if (AppLog.enabled) {
			for (int j = 0; j < array.length; j++) {
			}
		}
		return array;
	}

}
