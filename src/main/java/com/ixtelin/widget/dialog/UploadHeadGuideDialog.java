/*
 * Prompts for a profile photo; the upload button and close mark each close it, then call their own
 * callback.
 */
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
public class UploadHeadGuideDialog extends ButtonDialog<UploadHeadGuideDialog.UploadGuideListener> {

	public static UploadHeadGuideDialog newInstance() {
		return new UploadHeadGuideDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is not clickable, so taps beside the box keep it open.
		return inflate(inflater, container, LayoutIds.upload_head_guide_dialog,
				ViewIds.tv_upload_head_guide_dialog_btn, ViewIds.iv_upload_head_guide_dialog_close);
	}

	@Override
	protected void onClick(int id) {
		// Upload and close are told apart only by id.
		if (id == ViewIds.tv_upload_head_guide_dialog_btn) {
			listener.onUploadClick();
		} else if (id == ViewIds.iv_upload_head_guide_dialog_close) {
			listener.onCloseClick();
		}
	}

	public interface UploadGuideListener {
		void onUploadClick();

		void onCloseClick();
	}
}
