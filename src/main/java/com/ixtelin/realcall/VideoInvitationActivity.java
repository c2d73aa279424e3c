package com.ixtelin.realcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.http.HttpCallback;
import com.base.media.PlayerListener;
import com.base.util.AppUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.User;
import com.ixtelin.model.VideoChatPushMsg;
import com.ixtelin.model.request.VideoChatAcceptRequest;
import com.ixtelin.model.request.VideoChatRefuseRequest;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.model.response.VideoChatAcceptResponse;
import com.ixtelin.ui.MediaPlayerActivity;
import com.ixtelin.util.ImageLoader;

/**
 * Incoming call screen started by a push ("videoChatPushMsg"): shows the caller and rings. Answer
 * accepts the call on the server and opens the call screen; Refuse tells the server and closes.
 * The screen also closes when the caller cancels, the call is ended, or the invitation times out.
 */
public class VideoInvitationActivity extends MediaPlayerActivity implements PlayerListener, View.OnClickListener {

	/** Ring time in seconds when the push gives none. */
	private static final int DEFAULT_TIMEOUT = 45;

	private VideoChatPushMsg pushMsg;
	private CountDownTimer countDownTimer;
	/** Set once Answer or Refuse was pressed, so a second tap does nothing. */
	private boolean answered;

	private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.look.VIDEO_CANCEL".equals(intent.getAction())) {
				AppUtils.showShortToast("" + getString(StringRes.str_counterparty_canceled));
			}
			finishInvitation();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(LayoutIds.activity_video_invitation);
		pushMsg = (VideoChatPushMsg) getIntent().getSerializableExtra("videoChatPushMsg");
		if (pushMsg == null || pushMsg.getSendUser() == null) {
			finish();
			return;
		}
		// The caller's cancel push is taken only for the current call's channel (PushDispatcher).
		BCApplication.getInstance().setDeviceToken(pushMsg.getChannelId());
		User caller = pushMsg.getSendUser();
		((TextView) findViewById(ViewIds.tv_video_name)).setText(caller.getNickName());
		// Type 1 is a video call; any other type is a voice call.
		((TextView) findViewById(ViewIds.tv_video_desc)).setText(pushMsg.getType() == 1
				? StringRes.str_invite_you_video_chat : StringRes.str_invite_voice_chat);
		if (caller.getImage() != null) {
			ImageLoader.getInstance().displayRoundAvatar(mContext, (ImageView) findViewById(ViewIds.iv_video_head),
					caller.getImage().getThumbnailUrl());
		}
		findViewById(ViewIds.tv_video_listen).setOnClickListener(this);
		findViewById(ViewIds.tv_video_refuse).setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.look.VIDEO_CANCEL");
		filter.addAction("com.look.FORCE_END");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(callReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(callReceiver, filter);
		}

		setPlaySoundListener(this, false);
		int timeout = pushMsg.getTimeout() > 0 ? pushMsg.getTimeout() : DEFAULT_TIMEOUT;
		countDownTimer = new CountDownTimer(timeout * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				AppUtils.showShortToast("" + getString(StringRes.str_connection_timeout_hang_up));
				finishInvitation();
			}
		};
		countDownTimer.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isPlaying()) {
			stop();
		}
		play("file:///android_asset/live_call_sound.mp3");
	}

	@Override
	public void onPause() {
		super.onPause();
		release();
	}

	@Override
	public void onClick(View v) {
		if (answered) {
			return;
		}
		answered = true;
		if (v.getId() == ViewIds.tv_video_listen) {
			acceptCall();
		} else if (v.getId() == ViewIds.tv_video_refuse) {
			refuseCall();
		}
	}

	private void acceptCall() {
		ApiClient.getInstance().acceptVideoChat(new VideoChatAcceptRequest(pushMsg.getChannelId()),
				VideoChatAcceptResponse.class, new HttpCallback() {
					@Override
					public void onResponeStart(String path) {
						showLoadingDialog("");
					}

					@Override
					public void onLoading(String path, long count, long current) {
					}

					@Override
					public void onSuccess(String path, Object result) {
						dismissLoadingDialog();
						// The callee's side of the call: call type 2, the caller's channel and
						// limits.
						VideoConfig videoConfig = new VideoConfig(pushMsg.getChannelId(), pushMsg.getCanTalkTime(),
								pushMsg.getTimeout(), pushMsg.getSendUser(), pushMsg.getType(), 2);
						stop();
						startVideoChat(videoConfig);
						finishInvitation();
					}

					@Override
					public void onFailure(String path, Throwable error, int code, String msg) {
						dismissLoadingDialog();
						AppUtils.showShortToast(msg);
						finishInvitation();
					}
				});
	}

	private void refuseCall() {
		ApiClient.getInstance().refuseVideoChat(new VideoChatRefuseRequest(pushMsg.getChannelId()),
				ReturnMsgResponse.class, new HttpCallback() {
					@Override
					public void onResponeStart(String path) {
					}

					@Override
					public void onLoading(String path, long count, long current) {
					}

					@Override
					public void onSuccess(String path, Object result) {
					}

					@Override
					public void onFailure(String path, Throwable error, int code, String msg) {
					}
				});
		AppUtils.showShortToast("" + getString(StringRes.str_denied_call_over));
		finishInvitation();
	}

	private void finishInvitation() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		stop();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is held, so the call is left only by answering, refusing or timing out.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (pushMsg != null && pushMsg.getSendUser() != null) {
			try {
				unregisterReceiver(callReceiver);
			} catch (IllegalArgumentException e) {
				// Never registered.
			}
		}
		release();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The ring loops until the screen closes.
		reStart();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		release();
		return false;
	}

	@Override
	public void rebackDefaultStatus() {
	}
}
