package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * Shown to a member who has not paid while the other side's video waits: cancel the call, or pay
 * to take it.
 */
public class VideoWaitDialog extends SafeDialogFragment implements View.OnClickListener {

	private WaitActionListener listener;

	/**
	 * Needed by the fragment manager to recreate the dialog; such a copy has no listener.
	 */
	public VideoWaitDialog() {
	}

	public VideoWaitDialog(WaitActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.vdieo_wait_dialog, container, false);
		view.findViewById(ViewIds.tv_video_wait_dialog_cancel).setOnClickListener(this);
		view.findViewById(ViewIds.tv_video_wait_dialog_pay).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener == null) {
			return;
		}
		if (v.getId() == ViewIds.tv_video_wait_dialog_cancel) {
			listener.onClickCancel();
		} else if (v.getId() == ViewIds.tv_video_wait_dialog_pay) {
			listener.onClickPay();
		}
	}

	public interface WaitActionListener {
		void onClickCancel();

		void onClickPay();
	}
}
