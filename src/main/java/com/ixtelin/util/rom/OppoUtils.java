package com.ixtelin.util.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Floating-window permission on ColorOS (Oppo).
 */
public class OppoUtils {

	public static boolean hasPermission(Context context) {
		return RomUtils.checkFloatWindowOp(context);
	}

	/**
	 * Opens the security centre's floating-window list.
	 */
	public static void openPermissionSettings(Context context) {
		Intent intent = new Intent();
		intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
		RomUtils.startFirstAvailable(context, intent);
	}
}
