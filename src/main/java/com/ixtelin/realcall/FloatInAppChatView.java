/*
 * A LinearLayout that inflates the same chat_float_view layout as ChatFloatView and shows the call
 * time, starting at 00:01; FloatInAppChatManager sets its tap handling.
 */
package com.ixtelin.realcall;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.ui.BCBaseActivity;

public class FloatInAppChatView extends LinearLayout {

	private TextView tv_chat_float_time;
	private LinearLayout chat_float_layout;
	private BCBaseActivity context;

	public FloatInAppChatView(final BCBaseActivity context) {
		super(context);
		this.context = context;

		LayoutInflater.from(context).inflate(LayoutIds.chat_float_view, this);

		tv_chat_float_time = (TextView) findViewById(ViewIds.tv_chat_float_time);
		tv_chat_float_time.setText("00:01");
	}

	public void setTimeTextView(String text){
		if (tv_chat_float_time != null) {
			tv_chat_float_time.setText(text);
		}
	}

}
