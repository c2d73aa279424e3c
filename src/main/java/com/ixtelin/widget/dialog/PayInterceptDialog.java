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
public class PayInterceptDialog extends ButtonDialog<PayInterceptDialog.PayInterceptListener> {

	private String content;
	private String okText;
	private String cancelText;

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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflate(inflater, container, LayoutIds.pay_intercept_hint_dialog,
				ViewIds.tv_pay_intercept_dialog_sure, ViewIds.tv_pay_intercept_dialog_cancel);
		setText(view, ViewIds.tv_pay_intercept_dialog_content, content);
		setText(view, ViewIds.tv_pay_intercept_dialog_sure, okText);
		setText(view, ViewIds.tv_pay_intercept_dialog_cancel, cancelText);
		return view;
	}

	private void setText(View root, int id, String text) {
		if (!TextUtils.isEmpty(text)) {
			((TextView) root.findViewById(id)).setText(text);
		}
	}

	@Override
	protected void onClick(int id) {
		if (id == ViewIds.tv_pay_intercept_dialog_sure) {
			listener.onClickOk();
		} else if (id == ViewIds.tv_pay_intercept_dialog_cancel) {
			listener.onClickCancal();
		}
	}

	public interface PayInterceptListener {
		void onClickOk();

		void onClickCancal();
	}
}
