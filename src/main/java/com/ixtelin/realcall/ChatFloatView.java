/*
 * A LinearLayout that inflates the floating call layout, opens VoiceChatActivity when its inner
 * layout is tapped, and shows a call time string passed to setTimeTextView.
 */
package com.ixtelin.realcall;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * 通话悬浮窗视图
 */

public class ChatFloatView extends LinearLayout {

	private WindowManager.LayoutParams mParams;
	private TextView tv_chat_float_time;

	public ChatFloatView(final Context context) {
		super(context);
		// Inflates into this view, so the returned View is this and the lookups below search its
		// children.
		View inflate = LayoutInflater.from(getContext()).inflate(LayoutIds.chat_float_view, this);
		LinearLayout chat_float_layout = (LinearLayout) inflate.findViewById(ViewIds.chat_float_layout);

		chat_float_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VoiceChatActivity.class);
				// NEW_TASK is set because the context passed in need not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		tv_chat_float_time = (TextView) inflate.findViewById(ViewIds.tv_chat_float_time);
		// Shows 00:01 until the first time update arrives.
		tv_chat_float_time.setText("00:01");
	}

	//更新当前自己的参数
	public void setParams(WindowManager.LayoutParams mParams) {
		this.mParams = mParams;
	}

	public void setTimeTextView(String text){
		if (tv_chat_float_time != null) {
			tv_chat_float_time.setText(text);
		}
	}

}
