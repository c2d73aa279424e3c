/*
 * Shows a received coupon's amount and purpose, given as ready-made strings in the arguments. Use
 * and close both dismiss the dialog, then tell the listener which was tapped.
 */
package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * Tells that a coupon (red packet) was received: its amount and what it is for, with a button to
 * use it at once.
 */
public class RedWrapGetDialog extends ButtonDialog<RedWrapGetDialog.RedWrapDialogListener> {

	/**
	 * The amount is a string, so it is shown exactly as the caller formatted it.
	 */
	public static RedWrapGetDialog newInstance(String amount, String desc) {
		RedWrapGetDialog dialog = new RedWrapGetDialog();
		Bundle args = new Bundle();
		args.putString("amount", amount);
		args.putString("desc", desc);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflate(inflater, container, LayoutIds.red_wrap_get_dialog,
				ViewIds.tv_red_wrap_get_dialog_use, ViewIds.iv_red_wrap_get_dialog_close);
		// Missing arguments give null strings, so both texts come out empty.
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		((TextView) view.findViewById(ViewIds.tv_red_wrap_get_dialog_amount)).setText(args.getString("amount"));
		((TextView) view.findViewById(ViewIds.tv_red_wrap_get_dialog_desc)).setText(args.getString("desc"));
		return view;
	}

	@Override
	protected void onClick(int id) {
		// Only the two buttons close it; the background is not clickable.
		if (id == ViewIds.tv_red_wrap_get_dialog_use) {
			listener.onUseClick();
		} else if (id == ViewIds.iv_red_wrap_get_dialog_close) {
			listener.onCloseClick();
		}
	}

	public interface RedWrapDialogListener {
		void onUseClick();

		void onCloseClick();
	}
}
