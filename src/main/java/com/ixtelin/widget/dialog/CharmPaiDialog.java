/*
 * Shows my charm rank, with today's gain and my avatar, over a translucent full-screen frame.
 * newInstance puts both numbers in the arguments, so a recreated dialog still has them. showDialog
 * records the context used for the avatar and skips showing when there is no manager or the
 * activity is finishing. The confirm button only tells the listener and leaves the dialog open;
 * the close mark dismisses first, then tells the listener.
 */
package com.ixtelin.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.User;
import com.ixtelin.util.ImageLoader;

/**
 * "My charm rank" dialog: my avatar, my place in the list and the score added today, with a link
 * to how charm is raised.
 */
public class CharmPaiDialog extends SafeDialogFragment implements View.OnClickListener {

	private PaiActionListener listener;
	/**
	 * Kept only in memory, unlike the arguments; a recreated dialog has none and loads the avatar
	 * with its activity.
	 */
	private Context context;

	public static CharmPaiDialog newInstance(int mySort, int todayAddScore) {
		CharmPaiDialog dialog = new CharmPaiDialog();
		Bundle args = new Bundle();
		args.putInt("mySort", mySort);
		args.putInt("todayAddScore", todayAddScore);
		dialog.setArguments(args);
		return dialog;
	}

	public void setListener(PaiActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the dialog unless the activity is finishing; the context also loads my avatar.
	 */
	public void showDialog(FragmentManager fm, Context context, String tag) {
		this.context = context;
		// The context is stored before this check, so it is kept even when the dialog is not
		// shown.
		if (fm == null || (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing())) {
			return;
		}
		// A second call while already added does nothing, so the fragment is never added twice.
		if (!isAdded()) {
			show(fm, tag);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.dialog_charm_pai_layout, container, false);
		Bundle args = getArguments();
		// Missing arguments give 0 for both numbers, shown as "-" and "+0".
		int mySort = args != null ? args.getInt("mySort") : 0;
		int todayAddScore = args != null ? args.getInt("todayAddScore") : 0;
		// A rank of 0 means not ranked yet.
		((TextView) view.findViewById(ViewIds.tv_area_pai_num)).setText(mySort > 0 ? String.valueOf(mySort) : "-");
		((TextView) view.findViewById(ViewIds.tv_day_pai_num)).setText("+" + todayAddScore);
		ImageView head = view.findViewById(ViewIds.img_pai_head);
		// No current user, or a user without an image, leaves the layout's own head picture.
		User user = BCApplication.getInstance().getCurrentUser();
		if (user != null && user.getImage() != null) {
			ImageLoader.getInstance().displayRoundAvatar(context != null ? context : getActivity(), head, user.getImage().getThumbnailUrl());
		}
		view.findViewById(ViewIds.tv_pai_yes).setOnClickListener(this);
		view.findViewById(ViewIds.img_pai_close).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The listener decides what follows; with no listener this tap does nothing at all.
		if (v.getId() == ViewIds.tv_pai_yes) {
			if (listener != null) {
				listener.onYesOnclick();
			}
		} else if (v.getId() == ViewIds.img_pai_close) {
			dismiss();
			if (listener != null) {
				listener.onNoOnclick();
			}
		}
	}

	public interface PaiActionListener {
		void onYesOnclick();

		void onNoOnclick();
	}
}
