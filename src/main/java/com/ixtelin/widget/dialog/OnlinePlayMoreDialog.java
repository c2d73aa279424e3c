package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * Told when the free part of the trends feed is used up: Ok goes on to unlock more, Close stays.
 */
public class OnlinePlayMoreDialog extends ButtonDialog<OnlinePlayMoreDialog.OnlinePlayMoreListener> {

	public static OnlinePlayMoreDialog newInstance() {
		return new OnlinePlayMoreDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflate(inflater, container, LayoutIds.online_play_more_hint_dialog,
				ViewIds.tv_online_play_more_dialog_ok, ViewIds.tv_online_play_more_dialog_close);
	}

	@Override
	protected void onClick(int id) {
		if (id == ViewIds.tv_online_play_more_dialog_ok) {
			listener.onOkClick();
		} else if (id == ViewIds.tv_online_play_more_dialog_close) {
			listener.onCloseClick();
		}
	}

	public interface OnlinePlayMoreListener {
		void onOkClick();

		void onCloseClick();
	}
}
