/*
 * Builds a hidden visitor card with a user icon and a chat button, and forwards their clicks to a
 * RecentlyVisitorListener. A chat click notifies the listener and then hides the card with a
 * slide-out animation. An icon click only notifies. Nothing here makes the card visible, so
 * callers must change its visibility themselves.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtelin.AnimRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

public class PopVisitView extends RelativeLayout implements View.OnClickListener {

	private View contentView;
	private Context context;

	private View chatView;
	private ImageView userIcon;

	public PopVisitView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The card starts GONE. The content is inflated without a parent and added with match-width,
	 * wrap-height params.
	 */
	private void init(Context context) {
		this.setVisibility(View.GONE);
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		contentView = mInflater.inflate(LayoutIds.pop_visit_layout, null, false);
		contentView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(contentView);
		Handler handler = new Handler();

		userIcon = (ImageView) contentView.findViewById(ViewIds.user_icon);
		TextView tvNickName = (TextView) contentView
				.findViewById(ViewIds.nick_name);
		TextView descView = (TextView) contentView
				.findViewById(ViewIds.desc_text_view);
		chatView = contentView.findViewById(ViewIds.tv_chat);
		chatView.setOnClickListener(this);
		userIcon.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The chat branch hides the card even when no listener is set. The icon branch without a
		// listener does nothing.
		if (ViewIds.tv_chat == v.getId()) {
			if (listener != null) {
				listener.onChatClick();
			}
			hide();
		} else if (ViewIds.user_icon == v.getId()) {
			if (listener != null) {
				listener.onUserIconClick();
			}
		}
	}

	/**
	 * Null until setRecentlyVisitorListner is called.
	 */
	RecentlyVisitorListener listener;

	public void setRecentlyVisitorListner(RecentlyVisitorListener listen) {
		listener = listen;
	}

	public PopVisitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PopVisitView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * The visibility check keeps the exit animation from replaying on a card that is already
	 * hidden.
	 */
	private void hide() {
		if (getVisibility() != View.GONE) {
			Animation anim = AnimationUtils.loadAnimation(context,
					AnimRes.out_from_up);
			startAnimation(anim);
			setVisibility(View.GONE);
		}
	}

	public interface RecentlyVisitorListener {
		public void onChatClick();

		public void onUserIconClick();
	}

}
