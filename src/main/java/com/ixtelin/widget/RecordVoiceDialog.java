/*
 * Shows a dialog with a running chronometer and a microphone level image while VoiceRecorder
 * records. startRecording first shows the dialog, which runs onCreate the first time and registers
 * the dialog on EventBus. It then resets and starts the timer and starts the recorder for the
 * given user. Level events swap the microphone image. dismiss stops the timer, cancels the
 * recording and unregisters.
 */
package com.ixtelin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StyleRes;
import com.ixtelin.ViewIds;
import com.ixtelin.holder.ValueHolder;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.voice.VoiceRecorder;

public class RecordVoiceDialog extends Dialog {

	private Chronometer timer;
	private ImageView microphoneView;

	VoiceRecorder recorder;

	public RecordVoiceDialog(Context context) {
		super(context, StyleRes.alert_dialog);
	}

	private void initViews() {
		recorder = VoiceRecorder.getInstance(BCApplication.getInstance());
		timer = (Chronometer) findViewById(ViewIds.chronometer);
		microphoneView = (ImageView) findViewById(ViewIds.microphone);
	}

	/**
	 * Setting the base to the current elapsed time makes the chronometer count from zero.
	 */
	private void resetTimer() {
		timer.setBase(SystemClock.elapsedRealtime());
	}

	private void beginRecording(String userId) {
		resetTimer();
		timer.start();
		recorder.startRecording(userId, true, 20000);
	}

	private void endRecording() {
		recorder.cancelRecording();
	}

	/**
	 * Any failure to unregister is printed rather than thrown, so the dismissal still completes.
	 */
	@Override
	public void dismiss() {
		timer.stop();
		super.dismiss();
		endRecording();
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.record_voice_dialog_layout);
		initViews();
	}

	/**
	 * EventBus delivers this on the main thread. Only the even values from 0 to 8 select one of
	 * five images, and any other value leaves the current image.
	 */
	public void onEventMainThread(ValueHolder event) {
		switch (event.value) {
		case 0:
			microphoneView.setBackgroundResource(DrawableIds.microphone_0);
			break;
		case 2:
			microphoneView.setBackgroundResource(DrawableIds.microphone_1);
			break;
		case 4:
			microphoneView.setBackgroundResource(DrawableIds.microphone_2);
			break;
		case 6:
			microphoneView.setBackgroundResource(DrawableIds.microphone_3);
			break;
		case 8:
			microphoneView.setBackgroundResource(DrawableIds.microphone_4);
			break;
		}
	}

	/**
	 * Registration happens after super.show, so onCreate has already found microphoneView before
	 * any level event arrives.
	 */
	@Override
	public void show() {
		super.show();
		try {
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * show must come first, because the timer and recorder fields are only assigned in onCreate.
	 */
	public void startRecording(String userId) {
		show();
		beginRecording(userId);
	}

}
