package com.ixtelin.util.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Floating-window permission on Flyme (Meizu).
 */
public class MeizuUtils {

	public static boolean hasPermission(Context context) {
		return RomUtils.checkFloatWindowOp(context);
	}

	/**
	 * Opens Flyme's security centre page for this app.
	 */
	public static void openPermissionSettings(Context context) {
		Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
		intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
		intent.putExtra("packageName", context.getPackageName());
		RomUtils.startFirstAvailable(context, intent);
	}
}
