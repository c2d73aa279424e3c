/*
 * Explains the video badge; the confirm button and the background both close it.
 */
package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * Explains how the video verification badge is earned, with a single confirm button.
 */
public class VideoCardDialog extends ButtonDialog<VideoCardDialog.YesClickListener> {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 0 makes the root close the dialog too.
		return inflate(inflater, container, LayoutIds.dialog_video_card_layout, ViewIds.img_yes, 0);
	}

	@Override
	protected void onClick(int id) {
		// Only the confirm button reaches the listener.
		if (id == ViewIds.img_yes) {
			listener.onYesOnclick();
		}
	}

	public interface YesClickListener {
		void onYesOnclick();
	}
}
