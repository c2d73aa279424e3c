package com.ixtelin.realcall;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.base.http.HttpCallback;
import com.base.media.PlayerListener;
import com.base.util.AppUtils;
import com.ixtelin.StringRes;
import com.ixtelin.ui.MediaPlayerActivity;

/**
 * Base of the incoming call screens: shown over the lock screen, it rings until it closes, holds
 * Back, takes one tap of Answer or Refuse, and closes by itself when the ring time runs out.
 */
public abstract class InvitationActivity extends MediaPlayerActivity implements PlayerListener, View.OnClickListener {

	/** For a request whose answer nobody waits for (the refusal). */
	protected static final HttpCallback NO_REPLY = new HttpCallback() {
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
	};

	private CountDownTimer countDownTimer;
	private int answerId;
	/** Set once Answer or Refuse was pressed, so a second tap does nothing. */
	private boolean answered;

	/** Shows the layout over the lock screen, keeping the screen on. */
	protected void setContentOverLockScreen(int layout) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(layout);
	}

	/** Wires the two buttons and rings for so many seconds, then tells the time-out and closes. */
	protected void ring(int seconds, int answerId, int refuseId) {
		this.answerId = answerId;
		findViewById(answerId).setOnClickListener(this);
		findViewById(refuseId).setOnClickListener(this);
		setPlaySoundListener(this, false);
		countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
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

	protected abstract void answer();

	protected abstract void refuse();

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
		if (v.getId() == answerId) {
			answer();
		} else {
			refuse();
		}
	}

	/** After the refusal was sent: tells the user and closes. */
	protected void refused() {
		AppUtils.showShortToast("" + getString(StringRes.str_denied_call_over));
		finishInvitation();
	}

	protected void finishInvitation() {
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
