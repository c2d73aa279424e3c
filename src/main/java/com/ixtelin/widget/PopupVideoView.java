/*
 * Shows a pop-up user card with a name, age, height, location, avatar and two action buttons. show
 * binds the model and starts loading the avatar. Any earlier in-flight load is cancelled, and the
 * card only zooms into view once a bitmap arrives. showAndScheduleClose restarts a 10-second timer
 * that hides the card and calls onAutoClose. A click on either button reports the tagged model to
 * the matching listener method, and every click hides the card.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import agent.core.SessionAgent;

import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.ixtelin.AnimRes;
import com.ixtelin.BCApplication;
import com.ixtelin.DimenRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Area;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;

public class PopupVideoView extends RelativeLayout implements View.OnClickListener {

	private Context context;

	private View contentView;
	private Handler handler;
	private PopVideoListener listener;
	/**
	 * The pending avatar request for the card now bound. Cancelling it when a new model is bound
	 * keeps a late response for an earlier user from setting the image or showing the card.
	 */
	private ImageLoader.ImageContainer imageContainer;

	public PopupVideoView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * tv_pop_video_one maps to onClickMiss and tv_pop_video_two maps to onClickVideo. Both read
	 * the model from their view's tag, set in bindContent.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == ViewIds.tv_pop_video_one) {// 打招呼
			AppLog.debugWithTag("Test", "打招呼");
			UserBase model = (UserBase) v.getTag();// 拿到用户的信息
			if (listener != null && model != null) {
				listener.onClickMiss(model);
			}
		} else if (id == ViewIds.tv_pop_video_two) {
			AppLog.debugWithTag("Test", "聊天");
			UserBase model = (UserBase) v.getTag();// 拿到用户的信息
			if (listener != null && model != null) {
				listener.onClickVideo(model);
			}
		}
		hide();
	}

	public void setPopVideoClickListener(PopVideoListener popVideoListener) {
		this.listener = popVideoListener;
	}

	private void init(Context context) {
		this.setVisibility(View.GONE);
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		contentView = mInflater.inflate(LayoutIds.popup_video_layout, null,
				false);
		contentView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(contentView);
		handler = new Handler();
	}

	/**
	 * A null model returns early and keeps the previous card content.
	 */
	private void bindContent(int pos, UserBase model) {

		if (model == null) {

			return;
		}

		String hsTextView = context.getString(StringRes.str_younger_sister);
		if (model.getGender() == 0) {

			hsTextView = context.getString(StringRes.str_handsome_boy);
		}

		// 打招呼
		final TextView twoTextView = (TextView) this
				.findViewById(ViewIds.tv_pop_video_one);
		twoTextView.setOnClickListener(this);
		twoTextView.setTag(model);// 打招呼
		// 进入聊天
		TextView oneTextView = (TextView) this
				.findViewById(ViewIds.tv_pop_video_two);
		oneTextView.setOnClickListener(this);
		oneTextView.setTag(model);
		// ------------------第一行
		// 名字
		TextView nametTextView = (TextView) this
				.findViewById(ViewIds.tv_pop_video_name);
		// -----------第二行
		// 年龄
		final TextView ageTextView = (TextView) this
				.findViewById(ViewIds.tv_pop_video_age);

		// 身高
		final TextView heightTextView = (TextView) this
				.findViewById(ViewIds.tv_pop_video_height);

		// 省市
		TextView consTextView = (TextView) this
				.findViewById(ViewIds.tv_pop_video_cons);

		nametTextView.setText(model.getNickName());
		// The age is followed by a suffix from a string resource. The height gets "cm" appended,
		// so 170 shows as "170cm".
		ageTextView.setText(model.getAge() + context.getString(StringRes.str_annum));
		heightTextView.setText(model.getHeight() + "cm");

		// The location joins province and city with "-" when both are non-blank, so Guangdong and
		// Shenzhen give "Guangdong-Shenzhen". If only one is present, that one is shown alone.
		// With neither, or with a null area, the view is hidden.
		StringBuilder builder = new StringBuilder();
		Area area = model.getArea();
		if (area != null) {
			String provinceName = area.getProvinceName();
			String cityName = area.getCityName();
			if (!InputUtils.isBlankText(provinceName)) {
				builder.append(provinceName);
			}
			if (!InputUtils.isBlankText(cityName)) {
				if (!InputUtils.isBlankText(provinceName))
					builder.append("-" + cityName);
				else
					builder.append(cityName);
			}
		}
		String consName = builder.toString();
		if (!InputUtils.isBlankText(consName)) {
			consTextView.setText(consName);
			consTextView.setVisibility(View.VISIBLE);
		} else {
			consTextView.setText("");
			consTextView.setVisibility(View.GONE);
		}
		// ----------头像
		final ImageView imageView = (ImageView) this
				.findViewById(ViewIds.iv_pop_video_image);
        imageView.setImageResource(DrawableIds.default_head);
		// Cancelling the old container stops its listener from firing, so only the latest request
		// can show the card.
		if (imageContainer != null) {
			imageContainer.cancelRequest();
			imageContainer = null;
		}
		// Both sizes come from pop_img_wh, so the avatar is requested as a square.
		int picH = (int) this.getResources().getDimension(
				DimenRes.pop_img_wh);
		int picW = (int) this.getResources().getDimension(DimenRes.pop_img_wh);
		Image image = model.getImage();
		if (image != null) {
			String imgUrl = image.getThumbnailUrl();
			if (!InputUtils.isBlankText(imgUrl)) {

				imageContainer = BCApplication.getInstance().getSecondaryLoader()
						.get(imgUrl, new ImageLoader.ImageListener() {
							@Override
							public void onResponse(ImageLoader.ImageContainer response,
									boolean isImmediate) {
								// An immediate response for an uncached image has a null bitmap
								// and is skipped. Showing waits for the loaded bitmap, and an
								// error leaves the card hidden.
								Bitmap bitmap = response.getBitmap();
								if (bitmap != null) {
									imageView.setImageBitmap(bitmap);
									showAndScheduleClose();
								}
							}

							@Override
							public void onErrorResponse(VolleyError error) {
							}
						}, picW, picH, false);
			}
		}

	}

	public PopupVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PopupVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void show(int pos, UserBase model) {
		bindContent(pos, model);
	}

	/**
	 * The visibility check keeps the zoom-out animation from replaying on a card that is already
	 * hidden.
	 */
	private void hide() {
		if (getVisibility() != View.GONE) {
			Animation anim = AnimationUtils.loadAnimation(context,
					AnimRes.zoom_exit);
			startAnimation(anim);
			setVisibility(View.GONE);
		}
	}

	/**
	 * The enter animation and the analytics event run only when the card goes from hidden to
	 * visible. Later calls only restart the 10-second timer.
	 */
	private void showAndScheduleClose() {
		if (getVisibility() != View.VISIBLE) {
			SessionAgent.sendEvent(
					BCApplication.getInstance(),
					"showSayHelloDialgo");
			Animation anim = AnimationUtils.loadAnimation(context,
					AnimRes.zoom_enter);
			startAnimation(anim);
			setVisibility(View.VISIBLE);
		}
		// Any earlier pending timer is removed, so only the latest card's timer closes it.
		handler.removeCallbacksAndMessages(null);
		Runnable autoClose = new Runnable() {
			public void run() {
				hide();
				if (listener != null) {
					listener.onAutoClose();
				}
			}
		};
		handler.postDelayed(autoClose, 10000);// 延迟10秒

	}

	public interface PopVideoListener {
		void onClickVideo(UserBase dataModel);

		void onClickMiss(UserBase dataModel);

		void onAutoClose();
	}

}
