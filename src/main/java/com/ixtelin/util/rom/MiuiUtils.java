/*
 * Picks MIUI's per-app permission screens by MIUI version and leaves it to
 * RomUtils.startFirstAvailable to start the first one that resolves, falling back to the app's
 * system details screen.
 */
package com.ixtelin.util.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Floating-window permission on MIUI.
 */
public class MiuiUtils {

	public static boolean hasPermission(Context context) {
		return RomUtils.checkFloatWindowOp(context);
	}

	/**
	 * Opens MIUI's permission editor for this app (its class moved in MIUI 8).
	 */
	public static void openPermissionSettings(Context context) {
		int version = RomUtils.getMiuiVersion();
		// MIUI 5 goes straight to the standard app details screen.
		if (version == 5) {
			RomUtils.startFirstAvailable(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.parse("package:" + context.getPackageName())));
			return;
		}
		Intent miui8Intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		miui8Intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
		miui8Intent.putExtra("extra_pkgname", context.getPackageName());
		Intent miui6Intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		miui6Intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
		miui6Intent.putExtra("extra_pkgname", context.getPackageName());
		// From version 8 the newer editor is tried first; below it, and when the version is
		// unknown (−1), the older editor leads.
		if (version >= 8) {
			RomUtils.startFirstAvailable(context, miui8Intent, miui6Intent);
		} else {
			RomUtils.startFirstAvailable(context, miui6Intent, miui8Intent);
		}
	}
}
