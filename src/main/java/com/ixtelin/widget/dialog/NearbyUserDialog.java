/*
 * Fills a map user card from the NearbyUser passed in the arguments and reports taps on head,
 * greet and call, each with the card's user. The user is saved in a field while the view is built,
 * so the click handler can hand it on. The whole card layout is clickable as well, so a tap
 * elsewhere just closes it.
 */
package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.R;
import com.ixtelin.ViewIds;
import com.ixtelin.model.NearbyUser;
import com.ixtelin.model.UserBase;
import com.ixtelin.util.ImageLoader;

/**
 * User card shown from the map: head, name, sex and age, distance, and buttons to open the
 * profile, greet or call.
 */
public class NearbyUserDialog extends ButtonDialog<NearbyUserDialog.UserDialogListener> {

	/**
	 * Set in onCreateView; stays null when the arguments hold no user, and then the listener gets
	 * null.
	 */
	private UserBase user;

	public static NearbyUserDialog newInstance(NearbyUser nearbyUser) {
		NearbyUserDialog dialog = new NearbyUserDialog();
		Bundle args = new Bundle();
		args.putSerializable("nearbyUser", nearbyUser);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The card's own layout id is clickable too, so a tap outside the buttons only closes it.
		View view = inflate(inflater, container, LayoutIds.map_user_dialog, ViewIds.iv_map_dialog_head,
				ViewIds.iv_map_dialog_sayhello, ViewIds.iv_map_dialog_voice, ViewIds.map_dialog_layout);
		NearbyUser nearbyUser = getArguments() != null ? (NearbyUser) getArguments().getSerializable("nearbyUser") : null;
		ImageView head = view.findViewById(ViewIds.iv_map_dialog_head);
		TextView name = view.findViewById(ViewIds.tv_map_dialog_name);
		ImageView sex = view.findViewById(ViewIds.iv_map_dialog_sex);
		TextView age = view.findViewById(ViewIds.tv_map_dialog_age);
		TextView distance = view.findViewById(ViewIds.tv_map_dialog_distance);
		TextView sayHelloDesc = view.findViewById(ViewIds.tv_map_dialog_sayhello_desc);
		// Without a NearbyUser every field keeps the layout's defaults.
		if (nearbyUser != null) {
			user = nearbyUser.getUserBase();
			// A null or empty distance shows as blank text.
			distance.setText(TextUtils.isEmpty(nearbyUser.getDistance()) ? "" : nearbyUser.getDistance());
			// Once greeted, the button leads to the chat instead.
			sayHelloDesc.setText(nearbyUser.getIsSayHello() == 1 ? R.string.widget_map_dialog_chat : R.string.widget_map_dialog_say_hello);
		}
		if (user != null) {
			name.setText(user.getNickName());
			// Gender 0 picks the boy icon; every other value, unknown ones included, picks the
			// girl icon.
			sex.setBackgroundResource(user.getGender() == 0 ? DrawableIds.yh_boy_icon : DrawableIds.yh_girl_icon);
			// An age of 0 or less is shown blank.
			age.setText(user.getAge() > 0 ? String.valueOf(user.getAge()) : "");
			if (user.getImage() != null) {
				// The avatar is loaded only when the user has an image; otherwise the layout's
				// picture stays.
				ImageLoader.getInstance().displayRoundAvatar(getActivity(), head, user.getImage().getThumbnailUrl());
			}
		}
		return view;
	}

	@Override
	protected void onClick(int id) {
		if (id == ViewIds.iv_map_dialog_head) {
			listener.onClickHead(user);
		} else if (id == ViewIds.iv_map_dialog_sayhello) {
			listener.onClickSayHello(user);
		} else if (id == ViewIds.iv_map_dialog_voice) {
			listener.onClickVoiceChat(user);
		}
	}

	public interface UserDialogListener {
		void onClickHead(UserBase user);

		void onClickSayHello(UserBase user);

		void onClickVoiceChat(UserBase user);
	}
}
