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
public class OnlinePlayMoreDialog extends SafeDialogFragment implements View.OnClickListener {

	private OnlinePlayMoreListener listener;

	public static OnlinePlayMoreDialog newInstance() {
		return new OnlinePlayMoreDialog();
	}

	public void setListener(OnlinePlayMoreListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.online_play_more_hint_dialog, container, false);
		view.findViewById(ViewIds.tv_online_play_more_dialog_ok).setOnClickListener(this);
		view.findViewById(ViewIds.tv_online_play_more_dialog_close).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener == null) {
			return;
		}
		if (v.getId() == ViewIds.tv_online_play_more_dialog_ok) {
			listener.onOkClick();
		} else if (v.getId() == ViewIds.tv_online_play_more_dialog_close) {
			listener.onCloseClick();
		}
	}

	public interface OnlinePlayMoreListener {
		void onOkClick();

		void onCloseClick();
	}
}
