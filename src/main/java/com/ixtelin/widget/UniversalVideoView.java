/*
 * Plays video through VideoView while feeding a UniversalMediaController. init() installs its own
 * prepared, completion and error listeners on the superclass. The public listener setters only
 * store the caller's listeners, which those wrappers call after updating the controller. Setting a
 * path shows the loading note, start and pause refresh the play state, and taps show or hide the
 * controls. With fitXY set, measuring takes the full size the parent allows instead of the video's
 * proportions.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * VideoView (MediaPlayer underneath) that can fill its whole area instead of keeping the video's
 * shape, and that drives a UniversalMediaController: the controller hears preparing, buffering,
 * completion and errors, and a tap shows or hides it.
 */
public class UniversalVideoView extends VideoView {

	private boolean fitXY;
	private UniversalMediaController mediaController;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;

	public UniversalVideoView(Context context) {
		super(context);
		init();
	}

	public UniversalVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UniversalVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// super is used because the overridden setters below only store listeners.
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Set on the player each time it is prepared; buffering start shows the loading
				// note, and buffering end or rendering start hides it.
				mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer player, int what, int extra) {
						if (mediaController != null) {
							if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
								mediaController.showLoading();
							} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
									|| what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
								mediaController.hideLoading();
							}
						}
						// false reports the info as not handled.
						return false;
					}
				});
				if (mediaController != null) {
					// The controller is updated first, then the caller's listener runs.
					mediaController.onPrepared();
				}
				if (preparedListener != null) {
					preparedListener.onPrepared(mp);
				}
			}
		});
		super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mediaController != null) {
					mediaController.onCompletion();
				}
				if (completionListener != null) {
					completionListener.onCompletion(mp);
				}
			}
		});
		super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mediaController != null) {
					mediaController.showError();
				}
				// Without a listener the controller's error view is the whole answer, and VideoView
				// shows no dialog of its own.
				return errorListener == null || errorListener.onError(mp, what, extra);
			}
		});
	}

	/**
	 * true stretches the video over the whole view; false keeps its shape.
	 */
	public void setFitXY(boolean fitXY) {
		this.fitXY = fitXY;
		// Measuring again applies the new mode.
		requestLayout();
	}

	public boolean isFitXY() {
		return fitXY;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fitXY) {
			// getDefaultSize(0, spec) gives the spec's size for exact or at-most specs and 0 for
			// unspecified ones, so the video is stretched to the view.
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setMediaController(UniversalMediaController controller) {
		mediaController = controller;
		if (controller != null) {
			// Links back so that the controller can drive this view.
			controller.setVideoView(this);
		}
	}

	@Override
	public void setVideoPath(String path) {
		if (mediaController != null) {
			// The note is shown before opening, since the prepared callback hides it later.
			mediaController.showLoading();
		}
		super.setVideoPath(path);
	}

	@Override
	public void start() {
		super.start();
		if (mediaController != null) {
			mediaController.updatePlayState();
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (mediaController != null) {
			mediaController.updatePlayState();
		}
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		// Only stored; the superclass slot keeps the wrapper from init().
		preparedListener = listener;
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && mediaController != null) {
			mediaController.toggleShowing();
		}
		// With a controller, the gesture is consumed from ACTION_DOWN on, which is needed for
		// ACTION_UP to reach this view.
		return mediaController != null || super.onTouchEvent(ev);
	}
}
