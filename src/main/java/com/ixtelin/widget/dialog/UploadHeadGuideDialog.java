package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * Urges a member without a profile photo to upload one.
 */
public class UploadHeadGuideDialog extends SafeDialogFragment implements View.OnClickListener {

	private UploadGuideListener listener;

	public static UploadHeadGuideDialog newInstance() {
		return new UploadHeadGuideDialog();
	}

	public void setListener(UploadGuideListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.upload_head_guide_dialog, container, false);
		view.findViewById(ViewIds.tv_upload_head_guide_dialog_btn).setOnClickListener(this);
		view.findViewById(ViewIds.iv_upload_head_guide_dialog_close).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener == null) {
			return;
		}
		if (v.getId() == ViewIds.tv_upload_head_guide_dialog_btn) {
			listener.onUploadClick();
		} else if (v.getId() == ViewIds.iv_upload_head_guide_dialog_close) {
			listener.onCloseClick();
		}
	}

	public interface UploadGuideListener {
		void onUploadClick();

		void onCloseClick();
	}
}
