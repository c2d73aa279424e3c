/*
 * Shows a push's "someone likes you" text in a ButtonDialog whose button and root both close it.
 * The text travels in the arguments so it survives recreation. showDialog skips a missing manager
 * or a finishing activity and never adds the dialog twice.
 */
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
public class LoveYouDialog extends ButtonDialog<LoveYouDialog.LoveYouDialogListener> {

	public static LoveYouDialog newInstance(String content) {
		LoveYouDialog dialog = new LoveYouDialog();
		Bundle args = new Bundle();
		args.putString("content", content);
		dialog.setArguments(args);
		return dialog;
	}

	public void showDialog(FragmentManager fm, Context context) {
		// Adding a fragment to a finishing activity is avoided here; the dialog then stays
		// unshown.
		if (fm == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		if (!isAdded()) {
			show(fm, "loveYouDialog");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 0 stands for the root, so a tap anywhere closes the pop-up; only the button reaches the
		// listener.
		View view = inflate(inflater, container, LayoutIds.dialog_some_love_you_layout, ViewIds.tv_some_love_you_yes, 0);
		String content = getArguments() != null ? getArguments().getString("content") : null;
		// A blank push text keeps the layout's own wording.
		if (!TextUtils.isEmpty(content)) {
			((TextView) view.findViewById(ViewIds.tv_some_love_you_text)).setText(content);
		}
		return view;
	}

	@Override
	protected void onClick(int id) {
		// A root tap has a different id and so only closes.
		if (id == ViewIds.tv_some_love_you_yes) {
			listener.onYesOnclick();
		}
	}

	public interface LoveYouDialogListener {
		void onYesOnclick();
	}
}
