package com.ixtelin.util.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Floating-window permission on 360 (Qiku) phones.
 */
public class QikuUtils {

	public static boolean hasPermission(Context context) {
		return RomUtils.checkFloatWindowOp(context);
	}

	/**
	 * Opens the overlay settings page, or the 360 security app where that page is missing.
	 */
	public static void openPermissionSettings(Context context) {
		Intent overlay = new Intent();
		overlay.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
		Intent safe = new Intent();
		safe.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
		RomUtils.startFirstAvailable(context, overlay, safe);
	}
}
