package com.ixtelin.realcall;

import android.content.Intent;
import android.media.MediaPlayer;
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
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.VoiceInvitationCancelRequest;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.ui.MediaPlayerActivity;
import com.ixtelin.ui.activity.WelcomeActivity;
import com.ixtelin.util.ImageLoader;

/**
 * Voice call invitation pushed by the server on a member's behalf ("voiceStrategyUser";
 * "inviteType" 1 from a message push, 2 from its own push). It rings with the member shown.
 * Answering leads to the purchase page that opens voice calls (or to the start screen when
 * logged out); refusing tells the member and closes; unanswered it closes after a while.
 */
public class VoiceStrategyInviteActivity extends MediaPlayerActivity implements PlayerListener, View.OnClickListener {

	/** Ring time in seconds. */
	private static final int RING_SECONDS = 45;
	/** Purchase page source for answering a pushed call invitation. */
	private static final int BUY_SOURCE_CALL_INVITE = 2;

	private UserBase user;
	private CountDownTimer countDownTimer;
	private boolean answered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(LayoutIds.activity_voice_strategy_invite);
		Object extra = getIntent().getSerializableExtra("voiceStrategyUser");
		if (!(extra instanceof UserBase)) {
			finish();
			return;
		}
		user = (UserBase) extra;
		((TextView) findViewById(ViewIds.tv_voice_strategy_name)).setText(user.getNickName());
		((TextView) findViewById(ViewIds.tv_voice_strategy_desc)).setText(StringRes.str_invite_voice_chat);
		if (user.getImage() != null) {
			ImageLoader.getInstance().displayRoundAvatar(mContext, (ImageView) findViewById(ViewIds.iv_voice_strategy_head),
					user.getImage().getThumbnailUrl());
		}
		findViewById(ViewIds.tv_voice_strategy_listen).setOnClickListener(this);
		findViewById(ViewIds.tv_voice_strategy_refuse).setOnClickListener(this);

		setPlaySoundListener(this, false);
		countDownTimer = new CountDownTimer(RING_SECONDS * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				AppUtils.showShortToast("" + getString(StringRes.str_connection_timeout_hang_up));
				finishInvite();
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
		if (v.getId() == ViewIds.tv_voice_strategy_listen) {
			answer();
		} else if (v.getId() == ViewIds.tv_voice_strategy_refuse) {
			refuse();
		}
	}

	private void answer() {
		if (BCApplication.getInstance().getCurrentUser() == null) {
			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.putExtra("from", "callChatMessage");
			startActivity(intent);
		} else {
			jumpBuyService(0, BUY_SOURCE_CALL_INVITE);
		}
		finishInvite();
	}

	private void refuse() {
		ApiClient.getInstance().sendCancelVoiceReplyMsg(new VoiceInvitationCancelRequest(user.getId()),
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
		finishInvite();
	}

	private void finishInvite() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		stop();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is held, so the invitation is left only by answering, refusing or timing out.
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
		release();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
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
