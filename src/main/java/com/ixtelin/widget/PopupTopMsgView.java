/*
 * Shows a top banner with a greeting text, the sender's name and the sender's avatar. show binds
 * the text and name and sets a default head image. The banner only becomes visible once the
 * sender's thumbnail arrives from the secondary Volley loader. If the model has no image, has a
 * blank URL, or the load fails, the banner stays hidden. showAndScheduleClose makes it visible and
 * restarts a 9-second timer that hides it and calls onAutoClose. Any click hides it, and a click
 * on the banner area also reports the bound model.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import agent.core.SessionAgent;

import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DimenRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;

public class PopupTopMsgView extends RelativeLayout implements View.OnClickListener {

	private View contentView;
	private Handler handler;
	private PopTopMsgListener listener;

	public PopupTopMsgView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * hide runs for every click, whether or not a listener is set or a model is tagged.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.rl_pop_msg) {
			UserBase dataModel = (UserBase) v.getTag();
			if (listener != null && dataModel != null) {
				listener.onClickPopTopMsg(dataModel);
			}
		}
		hide();

	}

	public void setPopTopMsgClickListener(PopTopMsgListener topMsgListener) {
		this.listener = topMsgListener;
	}

	/**
	 * The Handler is bound to the looper of the thread that builds the view. It only carries the
	 * auto-close timer.
	 */
	private void init(Context context) {
		this.setVisibility(View.GONE);
		LayoutInflater mInflater = LayoutInflater.from(context);
		contentView = mInflater.inflate(LayoutIds.popup_top_msg_layout, null,
				false);
		contentView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(contentView);
		handler = new Handler();
	}

	/**
	 * A null model returns early and leaves the previous content in place. The rlPop tag holds the
	 * currently bound model. onClick reads it, and the image callback compares against it. The
	 * default head is set first, so the previous sender's avatar never shows while the new one
	 * loads.
	 */
	private void bindContent(String content, final UserBase dataModel) {
		if (dataModel == null) {
			return;
		}
		// -----------------打招呼的内容---------------
		TextView tExContent = (TextView) this
				.findViewById(ViewIds.tv_pop_msg_content);
		tExContent.setText(content);
		// --------------------打招呼的人的信息---------------
		final RelativeLayout rlPop = (RelativeLayout) this
				.findViewById(ViewIds.rl_pop_msg);
		rlPop.setOnClickListener(this);// 点击用户的头像
		rlPop.setTag(dataModel);
		TextView tvNameText = (TextView) this
				.findViewById(ViewIds.tv_pop_msg_name);
		tvNameText.setText(dataModel.getNickName());
		// ----------头像
		final ImageView imageView = (ImageView) this
				.findViewById(ViewIds.iv_pop_msg_image);
		imageView.setImageResource(DrawableIds.default_head);

		// Both sizes come from the same dimension, so the thumbnail is requested as a square.
		int picH = (int) this.getResources().getDimension(
				DimenRes.yuan_btn_w);
		int picW = (int) this.getResources().getDimension(DimenRes.yuan_btn_w);
		Image image = dataModel.getImage();
		if (image != null) {
			String imgUrl = image.getThumbnailUrl();
			// Without a usable URL no load starts, so showAndScheduleClose never runs and the
			// banner stays hidden.
			if (!InputUtils.isBlankText(imgUrl)) {

				BCApplication.getInstance().getSecondaryLoader()
						.get(imgUrl, new ImageLoader.ImageListener() {
							@Override
							public void onResponse(ImageLoader.ImageContainer response,
									boolean isImmediate) {
								// Volley can call onResponse immediately with a null bitmap when
								// the image is not cached. The null check skips that call and
								// waits for the real one.
								Bitmap bitmap = response.getBitmap();
								// Responses for a model that is no longer bound are ignored.
								if (bitmap != null && rlPop.getTag() == dataModel) {
									imageView.setImageBitmap(bitmap);
									showAndScheduleClose();
								}
							}
							@Override
							public void onErrorResponse(VolleyError error) {
							}
						}, picW,picH, false);
			}
		}
	}

	public PopupTopMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PopupTopMsgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Showing happens asynchronously after the thumbnail loads, not during this call.
	 */
	public void show(String content, UserBase dataModel) {
		bindContent(content, dataModel);
	}

	private void hide() {
		if (getVisibility() != View.GONE) {
			setVisibility(View.GONE);
		}
	}

	/**
	 * The analytics event and the visibility change happen only when the banner goes from hidden
	 * to visible. A repeat call only re-arms the timer.
	 */
	private void showAndScheduleClose() {
		if (getVisibility() != View.VISIBLE) {
			SessionAgent.sendEvent(
					BCApplication.getInstance(),
					"showSayHelloDialgo");
			setVisibility(View.VISIBLE);
		}

		// Each call cancels any earlier timer before posting its own, so only the latest
		// banner's timer closes it.
		Runnable autoClose = new Runnable() {
			public void run() {
				hide();
				if (listener != null) {
					listener.onAutoClose();
				}
			}
		};
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(autoClose, 9000);// 延迟9秒

	}

	public interface PopTopMsgListener {
		void onClickPopTopMsg(UserBase dataModel);

		void onAutoClose();
	}

}
