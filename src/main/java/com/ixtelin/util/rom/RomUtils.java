package com.ixtelin.util.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Tells which maker's system the phone runs (for the floating-window permission, which older
 * versions of these systems keep in their own settings screens), and holds what the maker
 * helpers share.
 */
public class RomUtils {

	/** AppOpsManager.OP_SYSTEM_ALERT_WINDOW, hidden in the SDK. */
	private static final int OP_SYSTEM_ALERT_WINDOW = 24;

	public static boolean isMiui() {
		return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
	}

	public static boolean isMeizu() {
		String display = getSystemProperty("ro.build.display.id");
		if (TextUtils.isEmpty(display)) {
			display = Build.DISPLAY;
		}
		return display != null && display.toLowerCase(Locale.US).contains("flyme");
	}

	public static boolean isHuawei() {
		return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase(Locale.US).contains("HUAWEI");
	}

	public static boolean is360() {
		String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.US);
		return manufacturer.contains("QIKU") || manufacturer.contains("360");
	}

	public static boolean isOppo() {
		return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase(Locale.US).contains("OPPO");
	}

	/**
	 * Version number of MIUI ("V8" gives 8), or -1 when unknown.
	 */
	static int getMiuiVersion() {
		String version = getSystemProperty("ro.miui.ui.version.name");
		if (version != null && version.length() > 1) {
			try {
				return Integer.parseInt(version.substring(1));
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		return -1;
	}

	/**
	 * A system property through android.os.SystemProperties, or null when it cannot be read.
	 */
	static String getSystemProperty(String name) {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			Method get = properties.getMethod("get", String.class);
			return (String) get.invoke(null, name);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Whether this app may draw over other apps, asked of the app-ops service (which these
	 * systems use for the permission before Android 6). Unknown counts as allowed.
	 */
	static boolean checkFloatWindowOp(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return Settings.canDrawOverlays(context);
		}
		try {
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
			Object mode = checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
			return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Starts the first intent some activity can take, or else this app's details screen.
	 */
	static void startFirstAvailable(Context context, Intent... intents) {
		for (Intent intent : intents) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				try {
					context.startActivity(intent);
					return;
				} catch (Exception e) {
					// Try the next screen.
				}
			}
		}
		Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
		details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(details);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
