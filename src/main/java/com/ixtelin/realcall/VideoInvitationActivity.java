package com.ixtelin.realcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.http.HttpCallback;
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
import com.ixtelin.util.ImageLoader;

/**
 * Incoming call screen started by a push ("videoChatPushMsg"): shows the caller and rings. Answer
 * accepts the call on the server and opens the call screen; Refuse tells the server and closes.
 * The screen also closes when the caller cancels, the call is ended, or the invitation times out.
 */
public class VideoInvitationActivity extends InvitationActivity {

	/** Ring time in seconds when the push gives none. */
	private static final int DEFAULT_TIMEOUT = 45;

	private VideoChatPushMsg pushMsg;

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
		setContentOverLockScreen(LayoutIds.activity_video_invitation);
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
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.look.VIDEO_CANCEL");
		filter.addAction("com.look.FORCE_END");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(callReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(callReceiver, filter);
		}

		ring(pushMsg.getTimeout() > 0 ? pushMsg.getTimeout() : DEFAULT_TIMEOUT, ViewIds.tv_video_listen, ViewIds.tv_video_refuse);
	}

	@Override
	protected void answer() {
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

	@Override
	protected void refuse() {
		ApiClient.getInstance().refuseVideoChat(new VideoChatRefuseRequest(pushMsg.getChannelId()),
				ReturnMsgResponse.class, NO_REPLY);
		refused();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pushMsg != null && pushMsg.getSendUser() != null) {
			try {
				unregisterReceiver(callReceiver);
			} catch (IllegalArgumentException e) {
				// Never registered.
			}
		}
	}
}
