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
public class VideoWaitDialog extends ButtonDialog<VideoWaitDialog.WaitActionListener> {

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
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflate(inflater, container, LayoutIds.vdieo_wait_dialog,
				ViewIds.tv_video_wait_dialog_cancel, ViewIds.tv_video_wait_dialog_pay);
	}

	@Override
	protected void onClick(int id) {
		if (id == ViewIds.tv_video_wait_dialog_cancel) {
			listener.onClickCancel();
		} else if (id == ViewIds.tv_video_wait_dialog_pay) {
			listener.onClickPay();
		}
	}

	public interface WaitActionListener {
		void onClickCancel();

		void onClickPay();
	}
}
