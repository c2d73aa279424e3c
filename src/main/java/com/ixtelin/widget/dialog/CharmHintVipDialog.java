package com.ixtelin.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.response.GetCharmResponse;
import com.ixtelin.util.ImageLoader;

/**
 * Charm leaderboard prompt: shows the top three of the list and offers VIP to climb it.
 */
public class CharmHintVipDialog extends SafeDialogFragment {

	private Context context;
	private GetCharmResponse.CharmView[] charmViews = new GetCharmResponse.CharmView[3];
	private YesClickListener listener;

	/**
	 * Stores the three podium entries; they are bound when the view is created. A null entry
	 * hides its place.
	 */
	public void setCharmData(Context context, GetCharmResponse.CharmView first,
			GetCharmResponse.CharmView second, GetCharmResponse.CharmView third) {
		this.context = context;
		charmViews[0] = first;
		charmViews[1] = second;
		charmViews[2] = third;
	}

	public void setListener(YesClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.charm_hint_vip_dialog_layout, container, false);
		int[] headIds = {ViewIds.img_circle_one, ViewIds.img_circle_two, ViewIds.img_circle_three};
		int[] nameIds = {ViewIds.tv_text_one, ViewIds.tv_text_two, ViewIds.tv_text_three};
		for (int i = 0; i < charmViews.length; i++) {
			ImageView head = view.findViewById(headIds[i]);
			TextView name = view.findViewById(nameIds[i]);
			GetCharmResponse.CharmView charmView = charmViews[i];
			if (charmView == null) {
				head.setVisibility(View.INVISIBLE);
				name.setVisibility(View.INVISIBLE);
				continue;
			}
			name.setText(charmView.getNickName());
			ImageLoader.getInstance().displayRoundAvatar(context != null ? context : getActivity(), head, charmView.getIconUrl());
		}
		view.findViewById(ViewIds.img_charm_hint_vip_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onYesOnclick();
				} else {
					dismiss();
				}
			}
		});
		// A tap outside the box closes the dialog; the box itself is clickable and keeps taps.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	public interface YesClickListener {
		void onYesOnclick();
	}
}
