/*
 * Shows a member's photo, name, age and province from the arguments, with Ok, Cancel and a close
 * mark. The three controls all close the dialog and then report which one was tapped. The root is
 * not clickable, so a tap beside them does nothing.
 */
package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.UserBase;
import com.ixtelin.util.ImageLoader;

/**
 * Shown on leaving the app: a member waiting to talk, with Ok (greet her or him), Cancel (leave
 * anyway) and a close mark.
 */
public class RecallBackDialog extends ButtonDialog<RecallBackDialog.RecallBackListener> {

	public static RecallBackDialog newInstance(UserBase user) {
		RecallBackDialog dialog = new RecallBackDialog();
		Bundle args = new Bundle();
		args.putSerializable("userBase", user);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No 0 in the list, so the background does not close the dialog.
		View view = inflate(inflater, container, LayoutIds.recall_back_hint_dialog, ViewIds.tv_recall_back_dialog_sure,
				ViewIds.tv_recall_back_dialog_cancel, ViewIds.iv_recall_back_dialog_close);
		// Without a user every field keeps the layout's own content.
		UserBase user = getArguments() != null ? (UserBase) getArguments().getSerializable("userBase") : null;
		if (user != null) {
			((TextView) view.findViewById(ViewIds.tv_recall_back_dialog_name)).setText(user.getNickName());
			((TextView) view.findViewById(ViewIds.tv_recall_back_dialog_age)).setText(user.getAge() > 0 ? String.valueOf(user.getAge()) : "");
			TextView address = view.findViewById(ViewIds.tv_recall_back_dialog_address);
			// A user with no area shows an empty place.
			address.setText(user.getArea() != null ? user.getArea().getProvinceName() : "");
			if (user.getImage() != null) {
				// Loaded as a plain image, not the round avatar the other cards use.
				ImageLoader.getInstance().displayImage(getActivity(), (ImageView) view.findViewById(ViewIds.iv_recall_back_dialog_img), user.getImage().getThumbnailUrl());
			}
		}
		return view;
	}

	@Override
	protected void onClick(int id) {
		// Three ids map to three callbacks; each arrives after the dialog has closed.
		if (id == ViewIds.tv_recall_back_dialog_sure) {
			listener.onClickOk();
		} else if (id == ViewIds.tv_recall_back_dialog_cancel) {
			listener.onClickCancal();
		} else if (id == ViewIds.iv_recall_back_dialog_close) {
			listener.onClickClose();
		}
	}

	public interface RecallBackListener {
		void onClickOk();

		void onClickCancal();

		void onClickClose();
	}
}
