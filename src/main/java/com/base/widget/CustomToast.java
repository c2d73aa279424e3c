package com.base.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.DebugLog;
import com.base.DrawableIds;
import com.base.ViewIds;

/**
 * 自定义消息
 * 
 */
public final class CustomToast {

	private CharSequence message;

	/**
	 * Public and read at show time, so changing it after show has no effect on the visible toast.
	 */
	public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

	private Handler handler;
	private float textSize = 14;
	private int textColor = 0xFFFFFFFF;

	private Drawable background;

	private View toastView;

	private TextView textView;
	private final WindowManager windowManager;

	private final Context context;

	/**
	 * 默认2000毫秒
	 */
	private long duration = 2000;
	private int xOffset = 0;

	/**
	 * 距离底部的距离
	 */
	private int yOffset = 0;

	private final Runnable hideRunnable = new Runnable() {

		/**
		 * Hides the toast once its duration has elapsed.
		 */
		@Override
		public void run() {
			hide();
		}

	};

	/**
	 * Creates a toast with the default background and vertical offset.
	 *
	 * @param context The context to use.
	 */
	public CustomToast(Context context) {
		this.context = context;
		// Treated as the distance from the bottom because of the default BOTTOM gravity.
		yOffset = context.getResources().getDimensionPixelSize(DebugLog.toast_y_offset);
		windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
		setBackgroundRes(DrawableIds.toast_bg);
	}

	public static CustomToast makeText(Context context, CharSequence text, int duration) {
		return makeText(context, text, -1, duration);
	}

	/**
	 * Show the text notification for the configured duration. Nothing is shown when the duration is -1.
	 */
	public final void show() {
		// -1 means never show; any other value, including negative ones besides -1, is posted as
		// the hide delay.
		if (duration != -1) {
			if (null == handler) {
				handler = new Handler();
			}
			// The hide is scheduled before the view is added, so it fires even if adding is slow.
			handler.postDelayed(hideRunnable, duration);
			if (null == toastView) {
				toastView = new TextView(context);
				toastView.setId(ViewIds.yy_toast_id);
			}

			toastView.setBackgroundDrawable(background);
			// The view created above is itself the TextView with this id, so findViewById returns
			// it.
			textView = (TextView) toastView.findViewById(ViewIds.yy_toast_id);
			if (null != textView) {
				textView.setGravity(Gravity.CENTER);
				textView.setText(message);
				textView.setTextColor(textColor);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			}

			final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			try {
				layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			} catch (Exception e) {
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			}
			layoutParams.format = PixelFormat.TRANSLUCENT;
			layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			layoutParams.windowAnimations = android.R.style.Animation_Toast;
			layoutParams.gravity = gravity;
			layoutParams.x = xOffset;
			layoutParams.y = yOffset;
			// Calling show again before hide reuses the attached view and adds it a second time,
			// which the window manager rejects.
			windowManager.addView(toastView, layoutParams);
		}
	}

	/**
	 * Make a standard toast that just contains a text view.
	 *
	 * @param context  The context to use.
	 * @param text     The text to show. Can be formatted text.
	 * @param gravity  The gravity of the toast, or -1 to keep the default.
	 * @param duration 1 for 3000 ms, 0 for 2000 ms, otherwise the duration in milliseconds.
	 *
	 */
	public static CustomToast makeText(Context context, CharSequence text, int gravity, int duration) {
		// 1 and 0 mirror the two standard toast lengths; every other value is taken as
		// milliseconds.
		if (duration == 1) {
			duration = 3000;
		} else if (duration == 0) {
			duration = 2000;
		}
		CustomToast result = new CustomToast(context);
		result.setText(text);
		result.duration = duration;
		// Only negative gravity keeps the default; 0 is applied as a real gravity.
		if (gravity > -1) {
			result.setGravity(gravity);
		}
		return result;
	}

	/**
	 * Update the text in a Toast that was previously created using one of the makeText() methods.
	 *
	 * @param text The new text for the Toast.
	 */
	public void setText(CharSequence text) {
		this.message = text;
		if (null != textView) {
			textView.setText(text);
		}
	}

	/**
	 * Close the view if it's showing, or don't show it if it isn't showing yet. You do not normally have to call this. Normally view will disappear on its own after the appropriate duration.
	 */
	public final void hide() {
		if (null != handler) {
			handler.removeCallbacks(hideRunnable);
			// Dropping the handler makes the next show create one on the calling thread's looper.
			handler = null;
		}
		if (null != toastView && null != windowManager) {
			try {
				// removeView throws if the view was never attached; that is ignored so hide stays
				// callable at any time.
				windowManager.removeView(toastView);
			} catch (Exception e) {
			}
			toastView = null;
		}
	}

	public final void setBackgroundRes(int resid) {
		background = context.getResources().getDrawable(resid);
	}

	public final void setGravity(int gravity) {
		this.gravity = gravity;
	}
}
