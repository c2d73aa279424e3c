package com.ixtelin.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * "Someone likes you" pop-up raised by a push; its button opens the list of who liked me.
 */
public class LoveYouDialog extends SafeDialogFragment {

	private LoveYouDialogListener listener;

	public static LoveYouDialog newInstance(String content) {
		LoveYouDialog dialog = new LoveYouDialog();
		Bundle args = new Bundle();
		args.putString("content", content);
		dialog.setArguments(args);
		return dialog;
	}

	public void setListener(LoveYouDialogListener listener) {
		this.listener = listener;
	}

	public void showDialog(FragmentManager fm, Context context) {
		if (fm == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		if (!isAdded()) {
			show(fm, "loveYouDialog");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.dialog_some_love_you_layout, container, false);
		String content = getArguments() != null ? getArguments().getString("content") : null;
		// A blank push text keeps the layout's own wording.
		if (!TextUtils.isEmpty(content)) {
			((TextView) view.findViewById(ViewIds.tv_some_love_you_text)).setText(content);
		}
		view.findViewById(ViewIds.tv_some_love_you_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onYesOnclick();
				}
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	public interface LoveYouDialogListener {
		void onYesOnclick();
	}
}
