package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * "Pay to go on" prompt: a message with an Ok button (go and pay) and a Cancel button.
 */
public class PayInterceptDialog extends SafeDialogFragment implements View.OnClickListener {

	private String content;
	private String okText;
	private String cancelText;
	private PayInterceptListener listener;

	public static PayInterceptDialog newInstance() {
		return new PayInterceptDialog();
	}

	/**
	 * Sets the message and the two button words; a blank value keeps the layout's own text.
	 */
	public void setContent(String content, String okText, String cancelText) {
		this.content = content;
		this.okText = okText;
		this.cancelText = cancelText;
	}

	public void setListener(PayInterceptListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.pay_intercept_hint_dialog, container, false);
		setText(view, ViewIds.tv_pay_intercept_dialog_content, content);
		setText(view, ViewIds.tv_pay_intercept_dialog_sure, okText);
		setText(view, ViewIds.tv_pay_intercept_dialog_cancel, cancelText);
		view.findViewById(ViewIds.tv_pay_intercept_dialog_sure).setOnClickListener(this);
		view.findViewById(ViewIds.tv_pay_intercept_dialog_cancel).setOnClickListener(this);
		return view;
	}

	private void setText(View root, int id, String text) {
		if (!TextUtils.isEmpty(text)) {
			((TextView) root.findViewById(id)).setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener == null) {
			return;
		}
		if (v.getId() == ViewIds.tv_pay_intercept_dialog_sure) {
			listener.onClickOk();
		} else if (v.getId() == ViewIds.tv_pay_intercept_dialog_cancel) {
			listener.onClickCancal();
		}
	}

	public interface PayInterceptListener {
		void onClickOk();

		void onClickCancal();
	}
}
