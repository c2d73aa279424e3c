package com.ixtelin.util.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Floating-window permission on EMUI (Huawei).
 */
public class HuaweiUtils {

	public static boolean hasPermission(Context context) {
		return RomUtils.checkFloatWindowOp(context);
	}

	/**
	 * Opens the phone manager's floating-window list (EMUI 3.1 and later), or the older
	 * notification manager that held it before.
	 */
	public static void openPermissionSettings(Context context) {
		Intent addViewMonitor = new Intent();
		addViewMonitor.setComponent(new ComponentName("com.huawei.systemmanager",
				"com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
		Intent notificationManager = new Intent();
		notificationManager.setComponent(new ComponentName("com.huawei.systemmanager",
				"com.huawei.systemmanager.notificationmanager.ui.NotificationManagmentActivity"));
		RomUtils.startFirstAvailable(context, addViewMonitor, notificationManager);
	}
}
