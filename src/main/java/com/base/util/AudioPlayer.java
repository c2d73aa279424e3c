/*
 * Plays a single audio source with one MediaPlayer, taking it from the APK assets, a local path or
 * a remote URL. setDataSource sends http sources to downloadAudio, which caches the file under
 * audioDir and then plays the returned path; other sources go straight to startProgressTracking.
 * That method creates the Handler on the calling thread and starts a worker thread that prepares
 * and starts playback synchronously, then polls position and duration while playing. Player
 * callbacks and failures are posted back through that Handler to the PlayerListener.
 */
package com.base.util;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.base.BaseApplication;
import com.base.media.PlayerListener;
import com.base.file.ApiInitializer;
import com.base.text.InputUtils;

import java.io.IOException;

/**
 * 实现网络音频播放和网络音频缓存
 * 
 */
public class AudioPlayer {
	private MediaPlayer mediaPlayer;
	/**
	 * Position and duration in milliseconds, written by the polling loops on worker threads.
	 */
	private int currentPosition;
	private int duration;
	private PlayerListener playbackListener;
	protected String dataSource;
	/**
	 * Download target folder; the storage root comes from ApiInitializer when the player is
	 * constructed.
	 */
	protected final String audioDir = ApiInitializer.getStorageDir(
			BaseApplication.getInstance()).getAbsolutePath() + "/audio/";
	/**
	 * Set while a download is pending. It is cleared on a non-blank response, on failure or on
	 * cancel, so stop and release cancel only a live request.
	 */
	protected DownloadRequest downloadTask;
	/**
	 * Created by the first startProgressTracking call; the posted callbacks below depend on it.
	 */
	private Handler handler = null;

	public AudioPlayer() {
		mediaPlayer = new MediaPlayer();
	}

	private void startPlayback() {

		if (InputUtils.isBlankText(dataSource))
			return;
		try {
			// reset returns the player to the idle state so a new source can be set. If it throws,
			// a fresh MediaPlayer replaces it, which also covers a player that was already
			// released.
			mediaPlayer.reset();
		} catch (Exception e) {
			mediaPlayer = new MediaPlayer();
			e.printStackTrace();
		}
		try {
			// Asset sources are opened through the AssetManager as a descriptor with offset and
			// length, because a packed asset has no plain file path.
			if (dataSource.indexOf("android_asset") > -1) {
				String eventUrl = ApiInitializer.getAssetPath(dataSource);
				AssetManager am = BaseApplication.getInstance().getAssets();
				AssetFileDescriptor afd = am.openFd(eventUrl);
				try {
					mediaPlayer.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
				} finally {
					// Closing right after setDataSource is allowed; the player keeps its own
					// reference to the descriptor.
					afd.close();
				}
			} else {
				mediaPlayer.setDataSource(dataSource);
			}
			// prepare blocks until the source is ready, which is why this runs on the worker
			// thread.
			mediaPlayer.prepare();
			mediaPlayer.start();

			mediaPlayer
					.setOnCompletionListener(onCompletionListener);
			mediaPlayer.setOnInfoListener(onInfoListener);
			mediaPlayer
					.setOnBufferingUpdateListener(onBufferingUpdateListener);
			mediaPlayer.setOnErrorListener(onErrorListener);

		} catch (IOException e) {
			if (AppLog.enabled) {
				e.printStackTrace();
			}
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (playbackListener != null) {
						playbackListener.rebackDefaultStatus();
					}

				}
			});

			this.stop();

		} catch (IllegalStateException illegalStateException) {
			if (AppLog.enabled) {
				illegalStateException.printStackTrace();
			}
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (playbackListener != null) {
						playbackListener.rebackDefaultStatus();
					}

				}
			});
			this.stop();

		}
	}

	private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(final MediaPlayer player, final int what,
				final int extra) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (playbackListener != null) {
						playbackListener.onError(player, what, extra);
					}

				}
			});
			// Returning false makes MediaPlayer also call the completion listener, so the
			// PlayerListener sees onError followed by onCompletion.
			return false;
		}
	};

	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(final MediaPlayer player) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (playbackListener != null) {
						playbackListener.onCompletion(player);

					}

				}
			});
		}
	};

	private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			return false;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
		}
	};

	/**
	 * The field keeps the released player. A later startPlayback gets an exception from reset and
	 * builds a new player, and isPlaying reports false.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if (downloadTask != null) {
			downloadTask.cancel();
			downloadTask = null;
		}
	}

	protected void startProgressTracking() {
		if (handler == null) {
			// The no-argument Handler binds to the current thread's Looper, so this must be called
			// from a thread that has one.
			handler = new Handler();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				AudioPlayer.this.startPlayback();
				try {
					// Polls without pausing until playback ends or a player call throws; such
					// exceptions are dropped silently.
					while (mediaPlayer != null && mediaPlayer.isPlaying()) {
						currentPosition = mediaPlayer.getCurrentPosition();
						duration = mediaPlayer.getDuration();
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}

	public void stop() {
		try {
			if (mediaPlayer != null) {
				// stop throws IllegalStateException in states where stopping is not allowed, such
				// as idle. The exception is printed and the download is still cancelled.
				mediaPlayer.stop();
			}

		} catch (IllegalStateException illegalStateException) {
			illegalStateException.printStackTrace();
		}
		if (downloadTask != null) {
			downloadTask.cancel();
			downloadTask = null;
		}
	}

	public void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * Restarts the current player without a new prepare, then runs the same polling loop as
	 * startProgressTracking. A player that was never prepared makes start throw, and that
	 * exception is printed.
	 */
	public void resume() {
		if (InputUtils.isBlankText(dataSource)){
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (mediaPlayer != null) {
						mediaPlayer.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					while (mediaPlayer != null && mediaPlayer.isPlaying()) {
						currentPosition = mediaPlayer.getCurrentPosition();
						duration = mediaPlayer.getDuration();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void setPlaybackListener(PlayerListener listener) {
		this.playbackListener = listener;
	}

	/**
	 * Any exception from the player, for example after release, counts as not playing.
	 */
	public boolean isPlaying() {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected void downloadAudio() {
		downloadTask = new DownloadRequest(BaseApplication.getInstance()
				.getHelper(), dataSource, audioDir, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// A non-blank response is taken as the cached file's path and replaces the
						// URL before playback. A blank response starts nothing and leaves
						// downloadTask set.
						if (!InputUtils.isBlankText(response)) {
							dataSource = response;
							startProgressTracking();
							downloadTask = null;
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure dataSource still holds the URL, so playback falls back to
						// streaming it directly.
						startProgressTracking();
						downloadTask = null;
					}
				});
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
		// A blank source is still stored, so a later resume returns early.
		if (InputUtils.isBlankText(dataSource)) {
			return;
		}
		if (this.dataSource.trim().toLowerCase().startsWith("http")) {
			downloadAudio();
		} else {
			startProgressTracking();
		}
	}
}
