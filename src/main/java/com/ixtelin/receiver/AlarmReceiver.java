package com.ixtelin.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.ixtelin.BCApplication;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.PushMsg;
import com.ixtelin.model.request.GetLoopMsgRequest;
import com.ixtelin.model.response.GetLoopMsgResponse;
import com.ixtelin.util.settings.AppPreferences;

/**
 * The polling loops that stand in for server push. Each loop is a repeating AlarmManager alarm
 * aimed at this receiver; on each alarm it asks {@code /msg/getLoopMsg} for what is new since its
 * cursor, stores the new cursor and hands the answer to {@link PushNotifier#handlePushMessage}.
 * <ul>
 * <li>Message loop ({@link #setLoopAlarm}): every {@code loopTime} seconds while the app is in
 * the foreground; head messages (type 1) after the message cursor.</li>
 * <li>Notification loop ({@link #scheduleLoop}, {@link #cancelNotificationAlarm}): every
 * {@code bgLoopTime} seconds while the app is in the background, same stream, so new messages
 * become notifications.</li>
 * <li>Video loop ({@link #setVideoLoopAlarm}, {@link #cancelVideoLoopAlarm}): every
 * {@code videoLoopTime} seconds while in the foreground; the marquee stream (type 0) after the
 * video cursor.</li>
 * </ul>
 * The intervals come from the loop-time preferences that /setting/getConfigInfo fills. Nothing is
 * polled without a session. Needs a manifest {@code <receiver>} entry (not exported).
 */
public class AlarmReceiver extends BroadcastReceiver {

	public static final String ACTION_LOOP = "com.ixtelin.receiver.action.LOOP_MSG";
	public static final String ACTION_NOTIFICATION = "com.ixtelin.receiver.action.NOTIFICATION_LOOP";
	public static final String ACTION_VIDEO_LOOP = "com.ixtelin.receiver.action.VIDEO_LOOP";

	/** Request type of the marquee stream. */
	private static final int TYPE_MARQUEE = 0;
	/** Request type of the head-message stream. */
	private static final int TYPE_HEAD_MESSAGE = 1;

	private static final int REQUEST_LOOP = 1001;
	private static final int REQUEST_NOTIFICATION = 1002;
	private static final int REQUEST_VIDEO_LOOP = 1003;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent != null ? intent.getAction() : null;
		boolean foreground = AppUtils.isAppInForeground();
		if (AppLog.enabled) {
			AppLog.infoWithTag("loop", "AlarmReceiver " + action + ", foreground=" + foreground);
		}
		if (ACTION_LOOP.equals(action)) {
			if (foreground) {
				poll(TYPE_HEAD_MESSAGE, goAsync());
			}
		} else if (ACTION_NOTIFICATION.equals(action)) {
			if (!foreground) {
				poll(TYPE_HEAD_MESSAGE, goAsync());
			}
		} else if (ACTION_VIDEO_LOOP.equals(action)) {
			if (foreground) {
				poll(TYPE_MARQUEE, goAsync());
			}
		}
	}

	/**
	 * Starts the message loop (foreground polling every loopTime seconds).
	 */
	public static void setLoopAlarm() {
		setAlarm(ACTION_LOOP, REQUEST_LOOP, AppPreferences.getInstance().getLoopTime());
	}

	/**
	 * Starts the notification loop (background polling every bgLoopTime seconds).
	 */
	public static void scheduleLoop() {
		setAlarm(ACTION_NOTIFICATION, REQUEST_NOTIFICATION, AppPreferences.getInstance().getBgLoopTime());
	}

	public static void cancelNotificationAlarm() {
		cancelAlarm(ACTION_NOTIFICATION, REQUEST_NOTIFICATION);
	}

	/**
	 * Starts the video loop (marquee polling every videoLoopTime seconds).
	 */
	public static void setVideoLoopAlarm() {
		setAlarm(ACTION_VIDEO_LOOP, REQUEST_VIDEO_LOOP, AppPreferences.getInstance().getVideoLoopTime());
	}

	public static void cancelVideoLoopAlarm() {
		cancelAlarm(ACTION_VIDEO_LOOP, REQUEST_VIDEO_LOOP);
	}

	/**
	 * Polls the head-message stream at once, outside the alarm rhythm (back to the foreground,
	 * tab changes).
	 */
	public static void refreshLoopMsg() {
		poll(TYPE_HEAD_MESSAGE, null);
	}

	private static PendingIntent pendingIntent(Context context, String action, int requestCode) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction(action);
		return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Sets (or replaces) the repeating alarm; the first run is one interval from now.
	 */
	private static void setAlarm(String action, int requestCode, long intervalSeconds) {
		Context context = BCApplication.getInstance();
		if (context == null) {
			return;
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
			return;
		}
		long intervalMillis = Math.max(1, intervalSeconds) * 1000L;
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + intervalMillis, intervalMillis,
				pendingIntent(context, action, requestCode));
	}

	private static void cancelAlarm(String action, int requestCode) {
		Context context = BCApplication.getInstance();
		if (context == null) {
			return;
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager != null) {
			alarmManager.cancel(pendingIntent(context, action, requestCode));
		}
	}

	/**
	 * Asks for what is new on one stream after its cursor. The pending result (null when not
	 * called from onReceive) is finished when the answer or the failure arrives.
	 */
	private static void poll(final int type, final PendingResult pendingResult) {
		final AppPreferences prefs = AppPreferences.getInstance();
		if (BCApplication.getInstance() == null || InputUtils.isBlankText(prefs.getSessionId())) {
			finish(pendingResult);
			return;
		}
		final boolean marquee = type == TYPE_MARQUEE;
		String lastMsgBoxId = marquee ? prefs.getVideoMessageBoxId() : prefs.getMessageBoxId();
		String lastTime = marquee ? prefs.getVideoMessageTime() : prefs.getMessageTime();
		GetLoopMsgRequest request = new GetLoopMsgRequest(type, lastMsgBoxId, lastTime);
		try {
			ApiClient.getInstance().getLoopMsg(request, GetLoopMsgResponse.class, new HttpCallback() {
				@Override
				public void onLoading(String url, long total, long current) {
				}

				@Override
				public void onResponeStart(String url) {
				}

				@Override
				public void onSuccess(String url, Object result) {
					try {
						if (result instanceof GetLoopMsgResponse) {
							handleResponse((GetLoopMsgResponse) result, marquee, prefs);
						}
					} catch (Exception e) {
						AppLog.traceException(e);
					} finally {
						finish(pendingResult);
					}
				}

				@Override
				public void onFailure(String url, Throwable error, int errorCode, String message) {
					if (AppLog.enabled) {
						AppLog.infoWithTag("loop", "getLoopMsg failed: " + errorCode + " " + message);
					}
					finish(pendingResult);
				}
			});
		} catch (Exception e) {
			AppLog.traceException(e);
			finish(pendingResult);
		}
	}

	private static void handleResponse(GetLoopMsgResponse response, boolean marquee, AppPreferences prefs) {
		if (!InputUtils.isBlankText(response.getLastMsgBoxId())) {
			if (marquee) {
				prefs.setVideoMessageBoxId(response.getLastMsgBoxId());
			} else {
				prefs.setMessageBoxId(response.getLastMsgBoxId());
			}
		}
		if (!InputUtils.isBlankText(response.getLastTime())) {
			if (marquee) {
				prefs.setVideoMessageTime(response.getLastTime());
			} else {
				prefs.setMessageTime(response.getLastTime());
			}
		}
		PushMsg push = new PushMsg();
		push.setType(response.getType());
		push.setCode(response.getCode());
		push.setMsgType(response.getMsgType());
		push.setTitle(response.getTitle());
		push.setText(response.getText());
		push.setUrl(response.getUrl());
		push.setIconUrl(response.getIconUrl());
		push.setUserBase(response.getUserBase());
		push.setNewReplyMsg(response.getNewReplyMsg());
		push.setListMsgBox(response.getListMsgBox());
		PushNotifier.handlePushMessage(push);
	}

	private static void finish(PendingResult pendingResult) {
		if (pendingResult != null) {
			pendingResult.finish();
		}
	}
}
