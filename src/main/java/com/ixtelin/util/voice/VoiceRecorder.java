/*
 * Records microphone audio as AMR-NB into a file named after a title in the voice folder, and
 * reports progress and results over EventBus. startRecording builds the path, makes a fresh Timer,
 * configures MediaRecorder and schedules RecordTimerTask. That task posts an amplitude level every
 * 50 ms and, in the last five seconds before the limit, a countdown text; it stops the recording
 * itself when one second is left. A recording ends through stopRecording, the max-duration info
 * callback or the error callback. Each of the three takes stateLock, clears recordingState and
 * cancels the timer.
 */
package com.ixtelin.util.voice;

import android.content.Context;
import android.media.MediaRecorder;

import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.ixtelin.StringRes;
import com.ixtelin.holder.NameHolder;
import com.ixtelin.holder.RecordCompleteEvent;
import com.ixtelin.holder.ValueHolder;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorder {
	private static VoiceRecorder instance = null;

	/**
	 * In milliseconds; prepareRecorder overwrites it with the caller's duration on every start.
	 */
	private int maxDurationMs = 30 * 1000;
	private Context context = null;
	private MediaRecorder recorder = null;
	private String outputPath = null;

	/**
	 * Reset to 0 when RecordTimerTask is built, then set from the wall clock in stopRecording or
	 * to the limit in seconds by the max-duration callback.
	 */
	private int recordedSeconds = 0;
	private long startTime = 0;
	private Timer timer = null;
	private String recordTitle = null;
	private boolean cancelled = false;

	/**
	 * Whether a recording is in progress; guarded by stateLock.
	 */
	private Boolean recordingState = false;
	private final Object stateLock = new Object();

	private VoiceRecorder(Context context) {
		this.context = context;
	}

	/**
	 * The context from the first call is kept for the life of the instance and later calls'
	 * contexts are ignored.
	 */
	static synchronized public VoiceRecorder getInstance(Context context) {
		if (instance == null)
			instance = new VoiceRecorder(context);
		return instance;
	}
	
	/**
	 * Recordings of 2 seconds or less count as nothing recorded: 2 gives 0, while 3 gives 3.
	 */
	public int getRecordedSeconds () {
		if (recordedSeconds <= 2) // 如果录音时间不超过2秒，给个0的结果，表示没有录到
			return 0;
		else
			return recordedSeconds;
	}

	public void startRecording(String title, boolean vibrate, int duration) {
		recordTitle = title;
		outputPath = VoiceFileManager.getInstance().buildFilePath(title);
		// A cancelled Timer cannot schedule again, so initTimer discards the previous one and
		// makes a new Timer for each recording.
		initTimer();

		if (vibrate)
			AppUtils.vibrate2(context, 100L);

		synchronized (stateLock) {
			try {
				// prepareRecorder sets the source, format and encoder first, because MediaRecorder
				// requires them before the output file, prepare() and start().
				prepareRecorder(duration);
				recorder.setOutputFile(outputPath);
				recorder.prepare();
				recorder.start();
				// The task is built here, so startTime marks the moment recording began. Its first
				// run comes after 500 ms, then it repeats every 50 ms.
				timer.schedule(new RecordTimerTask(), 500, 50);
				recordingState = true;
			} catch (Exception e) {
				// recordingState stays false after a failed start, so a later stopRecording or
				// cancelRecording returns at once.
				AppLog.traceException(e);
				recordingState = false;
				timer.cancel();
				if (recorder != null) {
					recorder.release();
					recorder = null;
				}
			}
		}
	}
	
	/**
	 * Stops like stopRecording but with send false, so the completion event still goes out,
	 * flagged as not to be sent.
	 */
	public void cancelRecording() {
		if (cancelled)
			return;

		stopRecording(false);
	}

	public void stopRecording(boolean send) {
		synchronized (stateLock) {
			// Repeated stops, and stops after a callback has already ended the recording, return
			// here without touching the recorder.
			if (!recordingState)
				return;
			
			try {
				timer.cancel();
				if (recorder != null) {
					recorder.stop();
					// Integer division truncates: 2.9 seconds gives 2, so the clip is treated as
					// too short.
					recordedSeconds = (int) Math.abs((System.currentTimeMillis() - startTime) / 1000);
					recorder.release();
					recorder = null;
				}

				deleteOrKeepFile();
				RecordCompleteEvent recordEvent = new RecordCompleteEvent(outputPath.toString().trim(), recordTitle, getRecordedSeconds(), send);
				// A duration of 0 means the clip was 2 seconds or less and its file was just
				// deleted, so only the too-short message is posted.
				if (recordEvent.duration == 0) {
					EventBus.getDefault().post(
							new NameHolder("" + context.getString(StringRes.str_talking_is_too_short)));
				} else {
					EventBus.getDefault().post(recordEvent);
				}
			}  catch (Exception e) {
				AppLog.traceException(e);
			}
			// Cleared even when stop() or posting threw, so the next start is not blocked.
			recordingState = false;
		}
	}
	
	private int getRemainingSeconds() {
		long spentTime = System.currentTimeMillis() - startTime;
		// Nonzero only in the last five seconds. With a 30000 ms limit and 26500 ms spent, it
		// gives (30000 − 26500) / 1000 = 3. Outside that window it gives 0.
		if (spentTime >= (maxDurationMs - 5000) && spentTime <= maxDurationMs) {
			return (int) ((maxDurationMs - spentTime) / 1000);
		}
		return 0;
	}

	private String getResidueText(int residueSeconds) {
		return context.getString(StringRes.str_residue) + residueSeconds + context.getString(StringRes.str_second);
	}

	private int getMaxAmplitudeLevel() {
		if (recorder != null) {
			// getMaxAmplitude returns the peak since its previous call, in the range 0 to 32767,
			// so the level runs from 0 to 19. For example, 8192 gives 81920 / 16384 = 5.
			int val = (int) (((int) (recorder.getMaxAmplitude() * 10)) / 16384.0);
			return val;
		}
		return 0;
	}

	private void initTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		cancelled = false;
	}

	private void deleteOrKeepFile () {
		File file = new File(outputPath);
		if (file.exists()) {
			// Kept files get a fresh modification time.
			if (recordedSeconds <= 2) { // 录音不超过2秒的文件直接删掉
				file.delete();
			} else {
				file.setLastModified(System.currentTimeMillis());
			}
		}
	}


	private void prepareRecorder(int duration) {
		try {
			// Any earlier recorder is released before a new one is built, so only one holds the
			// microphone.
			if (recorder != null) {
				recorder.reset();
				recorder.release();
				recorder = null;
			}

			if (recorder == null) {
				recorder = new MediaRecorder();
				recorder.reset();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				this.maxDurationMs = duration;
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
					@Override
					public void onError(MediaRecorder mr, int what, int extra) {
						// On an unknown error the recorder is released, the field is cleared and
						// the timer is stopped.
						if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
							synchronized (stateLock) {
								recordingState = false;
								timer.cancel();
								try {
									EventBus.getDefault().post(
											new NameHolder("" + context.getString(StringRes.str_recording_failed_please_re_record)));
									mr.release();
									if (recorder == mr)
										recorder = null;
								} catch (Exception e) {
									AppLog.traceException(e);
								}
								try {
									File file = new File(outputPath);
									if(file.exists()){ file.delete();}
								}catch (Exception e) {
									AppLog.traceException(e);
								}
							}
						}
					}
				});
				recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
					@Override
					public void onInfo(MediaRecorder mr, int what, int extra) {
						if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){ 
							synchronized (stateLock) {
								recordingState = false;
								// For example, a 30000 ms limit gives 30, which getRecordedSeconds
								// passes through unchanged.
								recordedSeconds = maxDurationMs / 1000;
								timer.cancel();
								try {
									recorder.release();
									recorder = null;

									deleteOrKeepFile();
									// send is true here, so a clip that reaches the limit is
									// posted as ready to send.
									RecordCompleteEvent recordEvent = new RecordCompleteEvent(outputPath.toString().trim(), recordTitle, getRecordedSeconds(), true);
									EventBus.getDefault().post(recordEvent);
								} catch (Exception e) {
									AppLog.traceException(e);
								}
							}
						}
					}
				});
			}
		} catch (Exception e) {
			AppLog.traceException(e);
		}
	}


	private class RecordTimerTask extends TimerTask {
		public RecordTimerTask() {
			recordedSeconds = 0;
			startTime = System.currentTimeMillis();
		}
		
		@Override
		public void run() {
			try {
				int remainingSeconds = getRemainingSeconds();
				if (remainingSeconds > 0) {
					EventBus.getDefault().post(new NameHolder(getResidueText(remainingSeconds)));
					// remainingSeconds is 1 when 1000 to 1999 ms are left; with a 30000 ms limit,
					// stopRecording is therefore called once elapsed time passes 28000 ms, on the
					// timer thread.
					if (remainingSeconds == 1) {
						stopRecording(true);
					}
				}
				// The level is posted on every tick, including the tick that just stopped the
				// recording; by then recorder is null, so that level is 0.
				int level = getMaxAmplitudeLevel();
				EventBus.getDefault().post(new ValueHolder(level));

			} catch (Exception e) {
				AppLog.traceException(e);
			}
		}
	}
}
