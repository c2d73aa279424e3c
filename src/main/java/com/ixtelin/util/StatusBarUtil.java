package com.ixtelin.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lets a screen draw under the status bar, with a spacer view at the top of each page taking the
 * status bar's height so the content below starts beneath it.
 */
public class StatusBarUtil {

	/**
	 * Lays the activity's content out under the status bar (from Android 4.4; the bar keeps the
	 * colour the window gives it).
	 */
	public static void setup(Activity activity) {
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		View decor = activity.getWindow().getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility()
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	/**
	 * Gives the spacer view the status bar's height; before Android 4.4, where content never
	 * draws under the bar, the spacer is hidden.
	 */
	public static void fitStatusBar(Activity activity, View spacer) {
		if (activity == null || spacer == null) {
			return;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			spacer.setVisibility(View.GONE);
			return;
		}
		ViewGroup.LayoutParams params = spacer.getLayoutParams();
		int height = getStatusBarHeight(activity);
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			params.height = height;
		}
		spacer.setLayoutParams(params);
		spacer.setVisibility(View.VISIBLE);
	}

	/**
	 * Height of the status bar in pixels, 0 when the system does not say.
	 */
	private static int getStatusBarHeight(Activity activity) {
		Resources resources = activity.getResources();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}
}
