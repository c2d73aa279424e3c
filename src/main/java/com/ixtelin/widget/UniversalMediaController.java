/*
 * Lays controls over a UniversalVideoView and keeps them in step with it. The video view links
 * itself through setVideoView and then calls back on preparing, buffering, completion, errors and
 * taps. The buttons and seek bar here call its play, pause, seek and fit methods. One main-thread
 * handler runs two tasks: progressTask refreshes the time, seek bar and play state every second
 * while the bars show and the video plays. hideTask hides the bars SHOW_TIMEOUT ms after show(),
 * while playing. The dragging flag holds both hiding and progress updates while the seek bar is
 * touched.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.R;
import com.ixtelin.ViewIds;

import java.util.Locale;

/**
 * Controls laid over a UniversalVideoView: a top bar with a back button, a bottom bar with
 * play/pause, the time played, a seek bar, the length and a fit switch, a big play button when
 * stopped, and loading and error notes. The bars hide by themselves a few seconds after showing
 * while the video plays.
 */
public class UniversalMediaController extends FrameLayout {

	private static final int SHOW_TIMEOUT = 3000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private UniversalVideoView videoView;
	private OnBackClickListener backClickListener;
	private boolean showing = true;
	/**
	 * Set while the seek bar is touched; hide() and updateProgress() do nothing meanwhile, so the
	 * thumb is not moved under the finger.
	 */
	private boolean dragging;

	private final View titlePart;
	private final View backButton;
	private final View controlLayout;
	private final TextView turnButton;
	private final TextView scaleButton;
	private final TextView hasPlayed;
	private final TextView duration;
	private final SeekBar seekBar;
	private final View centerPlayButton;
	private final View loadingLayout;
	private final View errorLayout;

	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			// Stops repeating once the bars are hidden or the video is paused; show() starts it
			// again.
			if (showing && videoView != null && videoView.isPlaying()) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public UniversalMediaController(Context context) {
		this(context, null);
	}

	public UniversalMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attached to this view, so the lookups below find the inflated children.
		LayoutInflater.from(context).inflate(LayoutIds.uvv_player_controller, this, true);
		titlePart = findViewById(ViewIds.title_part);
		backButton = findViewById(ViewIds.back_btn);
		controlLayout = findViewById(ViewIds.control_layout);
		turnButton = findViewById(ViewIds.turn_button);
		scaleButton = findViewById(ViewIds.scale_button);
		hasPlayed = findViewById(ViewIds.has_played);
		duration = findViewById(ViewIds.duration);
		seekBar = findViewById(ViewIds.seekbar);
		centerPlayButton = findViewById(ViewIds.center_play_btn);
		loadingLayout = findViewById(ViewIds.loading_layout);
		errorLayout = findViewById(ViewIds.error_layout);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (backClickListener != null) {
					backClickListener.onBackClick();
				}
			}
		});
		OnClickListener playPause = new OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlay();
			}
		};
		turnButton.setOnClickListener(playPause);
		centerPlayButton.setOnClickListener(playPause);
		scaleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (videoView != null) {
					videoView.setFitXY(!videoView.isFitXY());
					updateScaleButton();
				}
				show();
			}
		});
		// Progress is counted in thousandths of the duration.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser && videoView != null) {
					// Multiplied as long: a one-hour video is 3,600,000 ms, and times 1000 that
					// would overflow an int. For 120,000 ms at progress 250, the label shows
					// 00:30; the actual seek waits for release.
					long position = (long) videoView.getDuration() * progress / 1000L;
					hasPlayed.setText(formatTime((int) position));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				dragging = true;
				handler.removeCallbacks(hideTask);
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				dragging = false;
				if (videoView != null) {
					videoView.seekTo((int) ((long) videoView.getDuration() * bar.getProgress() / 1000L));
				}
				show();
			}
		});
		// With no video yet, updatePlayState shows the play label and the centre button.
		loadingLayout.setVisibility(GONE);
		errorLayout.setVisibility(GONE);
		backButton.setVisibility(GONE);
		updatePlayState();
	}

	/**
	 * Called by UniversalVideoView.setMediaController.
	 */
	void setVideoView(UniversalVideoView videoView) {
		this.videoView = videoView;
		updateScaleButton();
		updatePlayState();
	}

	public void setVideoBackClick(OnBackClickListener listener) {
		backClickListener = listener;
	}

	/**
	 * Shows or hides the back button in the top bar.
	 */
	public void setTopBackShow(boolean show) {
		backButton.setVisibility(show ? VISIBLE : GONE);
	}

	void toggleShowing() {
		if (showing) {
			hide();
		} else {
			show();
		}
	}

	public void show() {
		showing = true;
		titlePart.setVisibility(VISIBLE);
		controlLayout.setVisibility(VISIBLE);
		updatePlayState();
		// Removing before posting keeps a single progress loop running, however often show() is
		// called.
		handler.removeCallbacks(progressTask);
		handler.post(progressTask);
		handler.removeCallbacks(hideTask);
		// Auto-hide is armed only while playing, so paused controls stay up.
		if (videoView != null && videoView.isPlaying()) {
			handler.postDelayed(hideTask, SHOW_TIMEOUT);
		}
	}

	public void hide() {
		// Ignored during a drag; onStopTrackingTouch calls show() afterwards, which arms the timer
		// again.
		if (dragging) {
			return;
		}
		showing = false;
		titlePart.setVisibility(GONE);
		controlLayout.setVisibility(GONE);
		handler.removeCallbacks(progressTask);
	}

	private void togglePlay() {
		if (videoView == null) {
			return;
		}
		if (videoView.isPlaying()) {
			videoView.pause();
		} else {
			// The error note is cleared before trying to play again.
			errorLayout.setVisibility(GONE);
			videoView.start();
		}
		show();
	}

	void updatePlayState() {
		boolean playing = videoView != null && videoView.isPlaying();
		turnButton.setText(playing ? R.string.widget_uvv_pause : R.string.widget_uvv_play);
		// The centre button stays hidden while playing or while the loading note is up.
		centerPlayButton.setVisibility(playing || loadingLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	private void updateScaleButton() {
		boolean fit = videoView != null && videoView.isFitXY();
		scaleButton.setText(fit ? R.string.widget_uvv_fit_video : R.string.widget_uvv_fill_screen);
	}

	void onPrepared() {
		hideLoading();
		errorLayout.setVisibility(GONE);
		show();
	}

	void onCompletion() {
		// Completion fills the bar, since the last progress tick may have run before the end.
		seekBar.setProgress(1000);
		updatePlayState();
		show();
	}

	void showLoading() {
		loadingLayout.setVisibility(VISIBLE);
		centerPlayButton.setVisibility(GONE);
	}

	void hideLoading() {
		loadingLayout.setVisibility(GONE);
		updatePlayState();
	}

	void showError() {
		loadingLayout.setVisibility(GONE);
		errorLayout.setVisibility(VISIBLE);
		updatePlayState();
	}

	private void updateProgress() {
		if (videoView == null || dragging) {
			return;
		}
		int position = videoView.getCurrentPosition();
		int total = videoView.getDuration();
		if (total > 0) {
			// For 45,000 of 180,000 ms this gives 250; an unknown or zero duration skips the bar
			// and the length, avoiding a division by zero.
			seekBar.setProgress((int) (1000L * position / total));
			duration.setText(formatTime(total));
		}
		// The percentage, 0 to 100, times 10 fits the 1000 scale.
		seekBar.setSecondaryProgress(videoView.getBufferPercentage() * 10);
		hasPlayed.setText(formatTime(position));
		updatePlayState();
	}

	/**
	 * 3,725,000 ms gives 1:02:05 and 65,000 ms gives 01:05; negative times show as 00:00.
	 */
	private static String formatTime(int millis) {
		int seconds = Math.max(0, millis) / 1000;
		int hours = seconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops both pending tasks so that none runs after the view leaves the window.
		handler.removeCallbacksAndMessages(null);
	}

	public interface OnBackClickListener {
		void onBackClick();
	}
}
