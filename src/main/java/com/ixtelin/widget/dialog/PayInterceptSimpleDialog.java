package com.ixtelin.widget.dialog;

import android.os.Bundle;

import com.ixtelin.R;

/**
 * The purchase page's "leave now?" prompt: the pay-intercept dialog with fixed words, where Ok
 * stays on the page and Cancel leaves it.
 */
public class PayInterceptSimpleDialog extends PayInterceptDialog {

	public static PayInterceptSimpleDialog newInstance() {
		return new PayInterceptSimpleDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(getString(R.string.widget_pay_leave_content), getString(R.string.widget_pay_leave_stay),
				getString(R.string.widget_pay_leave_go));
	}

	public interface PayInterceptCallback extends PayInterceptListener {
	}
}
