/*
 * Returns the telephony service only for a non-null context that holds READ_PHONE_STATE, and null
 * otherwise, so callers must check the result.
 */
package com.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/***
 * 电话相关的工具类
 */
public class TelephonyUtils {

	public static TelephonyManager getTelephonyManager(Context context) {
		if (context != null
				&& AppUtils.hasPermission(context,
						"android.permission.READ_PHONE_STATE")) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return telephonyManager;
		}
		return null;
	}
}
