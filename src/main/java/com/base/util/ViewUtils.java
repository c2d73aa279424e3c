/*
 * Null-tolerant helpers that switch a view between GONE and VISIBLE.
 */
package com.base.util;

import android.view.View;

/**
 * 视图控制类
 */

public class ViewUtils {

	public static void hide(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	public static void show(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
