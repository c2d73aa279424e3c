/*
 * Keeps one LoadingDialog at a time behind a lazily created singleton. showDialog dismisses the
 * current dialog and replaces it, while the other methods act on whichever dialog was shown last
 * and do nothing before the first show.
 */
package com.base.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.base.widget.LoadingDialog;

public class LoadingDialogManager {

	private static LoadingDialogManager instance;
	private LoadingDialog dialog = null;

	public static LoadingDialogManager getInstance() {
		if (instance == null) {
			instance = new LoadingDialogManager();
		}
		return instance;
	}

	public void dismissDialog() {
		if (dialog != null) {
			// dismiss keeps the reference, so updateDialogContent and setDialogListener still
			// reach the dismissed dialog.
			dialog.dismiss();
		}
	}

	public LoadingDialog getDialog() {
		return this.dialog;
	}

	public void updateDialogContent(String message, Drawable icon) {
		if (dialog != null) {
			dialog.complete(message, icon);
		}
	}

	public void showDialog(Activity context, String message) {
		try {
			dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.dialog = new LoadingDialog(context);
		this.dialog.setMessage(message);
		this.dialog.show();
	}

	public void setDialogListener(LoadingDialog.BackCancelListener listener) {
		if (dialog != null) {
			dialog.setOnBackCancelListener(listener);
		}
	}
}
