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
public class RedWrapGetDialog extends SafeDialogFragment implements View.OnClickListener {

	private RedWrapDialogListener listener;

	public static RedWrapGetDialog newInstance(String amount, String desc) {
		RedWrapGetDialog dialog = new RedWrapGetDialog();
		Bundle args = new Bundle();
		args.putString("amount", amount);
		args.putString("desc", desc);
		dialog.setArguments(args);
		return dialog;
	}

	public void setListener(RedWrapDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.red_wrap_get_dialog, container, false);
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		((TextView) view.findViewById(ViewIds.tv_red_wrap_get_dialog_amount)).setText(args.getString("amount"));
		((TextView) view.findViewById(ViewIds.tv_red_wrap_get_dialog_desc)).setText(args.getString("desc"));
		view.findViewById(ViewIds.tv_red_wrap_get_dialog_use).setOnClickListener(this);
		view.findViewById(ViewIds.iv_red_wrap_get_dialog_close).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener == null) {
			return;
		}
		if (v.getId() == ViewIds.tv_red_wrap_get_dialog_use) {
			listener.onUseClick();
		} else if (v.getId() == ViewIds.iv_red_wrap_get_dialog_close) {
			listener.onCloseClick();
		}
	}

	public interface RedWrapDialogListener {
		void onUseClick();

		void onCloseClick();
	}
}
