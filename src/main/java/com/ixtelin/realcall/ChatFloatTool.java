/*
 * Shows and removes one system-level floating call widget, and obtains the overlay permission that
 * widget needs. Callers get the shared object from getInstance and usually go through
 * applyOrShowFloatWindow. Below Android 6.0, checkPermission picks a per-ROM check for the listed
 * ROMs; otherwise it calls Settings.canDrawOverlays by reflection. When the check fails,
 * applyPermission shows a confirm dialog whose open button sends the user to the matching settings
 * screen. The windowManager, mParams, floatView and isWindowDismiss fields are shared by
 * showWindow, updateFloatChatTime and dismissWindow, so the view that showWindow creates is the
 * one later updated and removed.
 */
package com.ixtelin.realcall;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.ixtelin.StringRes;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.rom.HuaweiUtils;
import com.ixtelin.util.rom.MeizuUtils;
import com.ixtelin.util.rom.MiuiUtils;
import com.ixtelin.util.rom.OppoUtils;
import com.ixtelin.util.rom.QikuUtils;
import com.ixtelin.util.rom.RomUtils;
import com.ixtelin.widget.dialog.PermissionHintDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ChatFloatTool {

	/**
	 * Created lazily in getInstance; volatile so the double-checked lock publishes a fully built
	 * object to other threads.
	 */
	private static volatile ChatFloatTool instance;

	/**
	 * Receives true from applyOrShowFloatWindow just before the window is shown when permission is
	 * already granted; it is not called when permission has to be requested.
	 */
	public interface OnMoveTaskToBackListen {
		void onToBack(boolean value);
	}

	/**
	 * True while no widget is added to the window manager; showWindow sets it false and
	 * dismissWindow sets it back to true, which turns a repeated show or dismiss into a logged
	 * no-op.
	 */
	private boolean isWindowDismiss = true;
	private WindowManager windowManager = null; //窗体管理器
	private WindowManager.LayoutParams mParams = null; //窗体布局参数
	/**
	 * Replaced on each showWindow that gets past the guard; dismissWindow leaves the reference in
	 * place.
	 */
	private AVCallFloatView floatView = null;

	public void showFloatWidow(BCBaseActivity context) {
		showWindow(context);
	}

	/**
	 * Does nothing until showWindow has created a view.
	 */
	public void updateFloatChatTime(String time) {
		if (floatView != null) {
			AppLog.infoWithTag("Test", "updateFloatChatTime:" + time);
			floatView.setTimeTextView(time);
		}
	}

	private int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		int px = (int) (dp * density + 0.5f);
		return px;
	}

	/**
	 * Checks once without the lock, then again inside it, so two threads racing here still create
	 * only one object.
	 */
	public static ChatFloatTool getInstance() {
		if (instance == null) {
			synchronized (ChatFloatTool.class) {
				if (instance == null) {
					instance = new ChatFloatTool();
				}
			}
		}
		return instance;
	}

	/**
	 * With permission, calls the listener and then shows the window; without it, only starts the
	 * permission request, so the caller has to call again after the user grants it.
	 */
	public void applyOrShowFloatWindow(final BCBaseActivity context, final OnMoveTaskToBackListen listen) {
		if (checkPermission(context)) {
			if (listen != null) {
				listen.onToBack(true);
			}
			showWindow(context);
		} else {
			applyPermission(context);
		}
	}

	/**
	 * Starts the request flow only when checkPermission reports the permission missing; it never
	 * shows the window.
	 */
	public void checkFloatPerission(final BCBaseActivity context) {
		if (!checkPermission(context)) {
			applyPermission(context);
		}
	}

	private void showWindow(BCBaseActivity context) {
		if (!isWindowDismiss) {
			AppLog.infoWithTag("Test", "view is already added here");
			return;
		}
		isWindowDismiss = false;

		// Taken from the application context and cached after the first call.
		if (windowManager == null) {
			windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}
		Point size = new Point();
		windowManager.getDefaultDisplay().getSize(size);

		mParams = new WindowManager.LayoutParams();
		mParams.packageName = context.getPackageName();
		// The widget is 75x85dp.
		mParams.width = AppUtils.dpToPx(75.0F);
		mParams.height = AppUtils.dpToPx(85.0F);
		// LayoutParams.FLAG_NOT_TOUCH_MODAL,不阻塞事件传递到后面的窗口
		mParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// From Android 8.0 overlays must use TYPE_APPLICATION_OVERLAY; earlier versions use the
		// older system window type.
		int sdkInt = Build.VERSION.SDK_INT;
		if (sdkInt >= Build.VERSION_CODES.O) {
			mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		}

		// 设置透明
		mParams.format = PixelFormat.RGBA_8888;
		// 设置重力居右上
		mParams.gravity = Gravity.TOP | Gravity.RIGHT;
		// 设置 X,Y 坐标
		mParams.x = AppUtils.dpToPx(10.0F);
		// With TOP|RIGHT gravity, x counts from the right edge and y from the top, so the widget
		// sits 10dp in from the right and 65dp down.
		mParams.y = AppUtils.dpToPx(65.0F);

		floatView = new AVCallFloatView(context);
		floatView.setParams(mParams);
		floatView.setIsShowing(true);
		// isWindowDismiss is already false here, before addView is called.
		windowManager.addView(floatView, mParams);
	}

	/**
	 * removeViewImmediate removes the view synchronously, so it is off screen when this returns.
	 */
	public void dismissWindow() {
		if (isWindowDismiss) {
			AppLog.infoWithTag("Test", "window can not be dismiss cause it has not been added");
			return;
		}
		isWindowDismiss = true;
		floatView.setIsShowing(false);
		if (windowManager != null && floatView != null) {
			windowManager.removeViewImmediate(floatView);
		}
	}

	/**
	 * Meizu goes to its own flow with no API level check; other ROMs get the confirm dialog only
	 * on Android 6.0 and up, and any exception while opening settings is swallowed.
	 */
	private void commonROMPermissionApply(final BCBaseActivity context) {
		// 这里也一样，魅族系统单独适配
		if (RomUtils.isMeizu()) {
			meizuROMPermissionApply(context);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			showConfirmDialog(context, new OnConfirmResult() {
				@Override
				public void confirmResult(boolean confirm) {
					if (confirm) {
						try {
							commonROMPermissionApplyInternal(context);
						} catch (Exception e) {
						}
					}
				}
			});
		}
	}

	/**
	 * Reads Settings.ACTION_MANAGE_OVERLAY_PERMISSION by reflection and opens that screen for this
	 * app, using a package: URI built from getPackageName(); throws if the field cannot be read.
	 */
	public static void commonROMPermissionApplyInternal(BCBaseActivity context) throws NoSuchFieldException, IllegalAccessException {
		Class clazz = Settings.class;
		Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
		Intent intent = new Intent(field.get(null).toString());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		context.startActivity(intent);
	}

	/**
	 * Below Android 6.0 a vendor flow is chosen by ROM, and a ROM not in the list gets no request
	 * at all; from 6.0 on, the common flow is used.
	 */
	private void applyPermission(BCBaseActivity context) {
		// 6.0 以下需要自己适配国内手机手机的ROM,6.0及以上直接用 android 原生的接口，更通用些
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (RomUtils.isMiui()) {
				miuiROMPermissionApply(context);
			} else if (RomUtils.isMeizu()) {
				meizuROMPermissionApply(context);
			} else if (RomUtils.isHuawei()) {
				huaweiROMPermissionApply(context);
			} else if (RomUtils.is360()) {
				ROM360PermissionApply(context);
			} else if (RomUtils.isOppo()) {
				oppoROMPermissionApply(context);
			}
		} else {
			commonROMPermissionApply(context);
		}
	}

	/**
	 * Below 6.0, an unlisted ROM falls through to commonROMPermissionCheck, which then returns
	 * true because its canDrawOverlays step only runs from 6.0.
	 */
	public boolean checkPermission(BCBaseActivity context) {
		//6.0 以下按各 ROM 分别检查，其余走通用检查
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (RomUtils.isMiui()) {
				return miuiPermissionCheck(context);
			} else if (RomUtils.isMeizu()) {
				return meizuPermissionCheck(context);
			} else if (RomUtils.isHuawei()) {
				return huaweiPermissionCheck(context);
			} else if (RomUtils.is360()) {
				return qikuPermissionCheck(context);
			} else if (RomUtils.isOppo()) {
				return oppoROMPermissionCheck(context);
			}
		}
		return commonROMPermissionCheck(context);
	}

	private boolean commonROMPermissionCheck(BCBaseActivity context) {
		//魅族系统单独适配
		if (RomUtils.isMeizu()) {
			return meizuPermissionCheck(context);
		} else {
			// Starts at true, so an exception from the reflective call also leaves the answer
			// true.
			Boolean result = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				try {
					Class clazz = Settings.class;
					// canDrawOverlays is static, hence the null receiver passed to invoke.
					Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
					result = (Boolean) canDrawOverlays.invoke(null, context);
				} catch (Exception e) {
				}
			}
			return result;
		}
	}

	private boolean miuiPermissionCheck(BCBaseActivity context) {
		return MiuiUtils.hasPermission(context);
	}

	private void miuiROMPermissionApply(final BCBaseActivity context) {
		showConfirmDialog(context, new OnConfirmResult() {
			@Override
			public void confirmResult(boolean confirm) {
				if (confirm) {
					MiuiUtils.openPermissionSettings(context);
				}
			}
		});
	}

	private boolean meizuPermissionCheck(BCBaseActivity context) {
		boolean ret = MeizuUtils.hasPermission(context);
		return ret;
	}

	private void meizuROMPermissionApply(final BCBaseActivity context) {
		showConfirmDialog(context, new OnConfirmResult() {
			@Override
			public void confirmResult(boolean confirm) {
				if (confirm) {
					MeizuUtils.openPermissionSettings(context);
				}
			}
		});
	}

	private boolean huaweiPermissionCheck(BCBaseActivity context) {
		return HuaweiUtils.hasPermission(context);
	}

	private void huaweiROMPermissionApply(final BCBaseActivity context) {
		showConfirmDialog(context, new OnConfirmResult() {
			@Override
			public void confirmResult(boolean confirm) {
				if (confirm) {
					HuaweiUtils.openPermissionSettings(context);
				}
			}
		});
	}

	private boolean qikuPermissionCheck(BCBaseActivity context) {
		return QikuUtils.hasPermission(context);
	}

	private void ROM360PermissionApply(final BCBaseActivity context) {
		showConfirmDialog(context, new OnConfirmResult() {
			@Override
			public void confirmResult(boolean confirm) {
				if (confirm) {
					QikuUtils.openPermissionSettings(context);
				}
			}
		});
	}

	private boolean oppoROMPermissionCheck(BCBaseActivity context) {
		return OppoUtils.hasPermission(context);
	}

	private void oppoROMPermissionApply(final BCBaseActivity context) {
		showConfirmDialog(context, new OnConfirmResult() {
			@Override
			public void confirmResult(boolean confirm) {
				if (confirm) {
					OppoUtils.openPermissionSettings(context);
				}
			}
		});
	}

	/**
	 * Gets true when the user taps open and false on cancel.
	 */
	private interface OnConfirmResult {
		void confirmResult(boolean confirm);
	}

	/**
	 * Shows a PermissionHintDialog through the activity's support fragment manager and maps its
	 * two buttons onto the callback; each apply flow opens settings only on true.
	 */
	private void showConfirmDialog(BCBaseActivity context, OnConfirmResult result) {
		PermissionHintDialog dialog = PermissionHintDialog
				.newInstance("" + context.getString(StringRes.str_floating_window_obtained),
						"" + context.getString(StringRes.str_used_normally_minimize),
						"" + context.getString(StringRes.str_cancel),
						"" + context.getString(StringRes.str_open));
		dialog.setListener(new PermissionHintDialog.PermissionDialogListener() {
			@Override
			public void onCancelClick() {
				result.confirmResult(false);
			}

			@Override
			public void onOpenClick() {
				result.confirmResult(true);
			}
		});
		String simpleName = "chatFloatDialog";
		dialog.show(context.getSupportFragmentManager(), simpleName);
	}

}
