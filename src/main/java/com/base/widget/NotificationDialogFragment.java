/*
 * Shows a ContentItem as a frameless translucent dialog. The item's image path, title and summary
 * fill the title, message and description views, and an optional icon is fetched by the item's
 * token before the dialog becomes visible. Callers create it with newInstance, then call
 * setButtons before it is shown. The button texts survive recreation through the saved state
 * bundle, while the listener is held only in a field. Button clicks and cancellations, whether
 * from the system or from a touch outside the content, go to the DialogActionListener, and show
 * and dismiss fall back to state-loss-tolerant variants instead of throwing.
 */
package com.base.widget;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import com.base.BaseApplication;
import com.base.DebugLog;
import com.base.DrawableIds;
import com.base.LayoutRes;
import com.base.ViewIds;
import com.base.model.ContentItem;
import com.base.text.InputUtils;

import java.util.ArrayList;

/**
 * A dialog showing a notification.
 */
public class NotificationDialogFragment extends DialogFragment {

	/**
	 * Receives button clicks and cancellation of the dialog.
	 */
	public interface DialogActionListener {
		/**
		 * Called both from the system cancel path and when a touch lands outside the dialog
		 * content.
		 */
		void onCancel(NotificationDialogFragment dialog);

		/**
		 * position counts only the non-blank button texts, so it may differ from the index in the
		 * list passed to setButtons.
		 */
		void OnClick(NotificationDialogFragment d, ContentItem notification, View view, int position);
	}

	/**
	 * Set by setButtons and restored from the "listButtonText" key after recreation; null means no
	 * buttons are added.
	 */
	private ArrayList<String> buttonTexts;
	private DialogActionListener listener;

	/**
	 * Dismisses allowing state loss, falling back to a normal dismiss on failure.
	 */
	@Override
	public void dismiss() {
		try {
			// dismissAllowingStateLoss avoids the exception a normal dismiss raises once the
			// host's state has been saved; the plain dismiss is only tried if that call throws.
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (listener != null) {
			listener.onCancel(NotificationDialogFragment.this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// Restoring here as well as in onCreateView puts the button texts back before the view
			// is built.
			buttonTexts = savedInstanceState.getStringArrayList("listButtonText");
		}

		// Remove the default background
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			buttonTexts = savedInstanceState.getStringArrayList("listButtonText");
		}
		// Requires the arguments set by newInstance; without them getArguments returns null and
		// this line throws.
		final ContentItem notification = (ContentItem) getArguments().getSerializable("notification");

		Bundle arguments = getArguments();
		// 0 is both the default here and the value newInstance does not store, so 0 keeps the
		// layout's own message color.
		int textColor = arguments.getInt("msgTextColor", 0);

		final View rootView = inflater.inflate(LayoutRes.notification_dialog_layout, container, false);

		final RecyclingImageView iconView = (RecyclingImageView) rootView.findViewById(ViewIds.dialog_msg_icon);

		// With a blank token no request is made and the icon view keeps the visibility the layout
		// gives it.
		if (!InputUtils.isBlankText(notification.getToken())) {
			// Keep the dialog hidden until the icon has loaded or failed
			rootView.setVisibility(View.GONE);

			int iconWidth = (int) getResources().getDimension(DebugLog.dialog_icon_width);

			// The request is scaled to a square of iconWidth pixels; both callbacks make the root
			// visible again, so the dialog appears whether the load succeeds or fails.
			BaseApplication.getInstance().getSecondaryLoader().get(notification.getToken(), new ImageLoader.ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					iconView.setVisibility(View.GONE);
					rootView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					iconView.setImageBitmap(response.getBitmap());
					iconView.setVisibility(View.VISIBLE);
					rootView.setVisibility(View.VISIBLE);
				}
			}, iconWidth, iconWidth, true);
		}

		final TextView titleView = (TextView) rootView.findViewById(ViewIds.dialog_title);
		final TextView messageView = (TextView) rootView.findViewById(ViewIds.dialog_message);

		if (textColor != 0) {
			messageView.setTextColor(textColor);
		}

		String imagePath = notification.getImagePath();
		if (!InputUtils.isBlankText(imagePath)) {
			// Each text view is only made visible when its field is non-blank, so empty fields
			// leave their views as the layout defines them.
			titleView.setText(imagePath);
			titleView.setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.dialog_title_divider).setVisibility(View.VISIBLE);
		}

		String title = notification.getTitle();
		if (!InputUtils.isBlankText(title)) {
			// HTML markup in the title is rendered; when the item is enabled, web URLs, e-mail
			// addresses, phone numbers and map addresses also become tappable links.
			messageView.setText(Html.fromHtml(title));
			messageView.setVisibility(View.VISIBLE);
			if (notification.isEnabled()) {
				messageView.setAutoLinkMask(Linkify.ALL);
				messageView.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}

		String summary = notification.getSummary();
		if (!InputUtils.isBlankText(summary)) {
			final TextView descView = (TextView) rootView.findViewById(ViewIds.dialog_desc);
			descView.setText(Html.fromHtml(summary));
			descView.setVisibility(View.VISIBLE);
		}

		if (buttonTexts != null) {

			final LinearLayout buttonLayout = (LinearLayout) rootView.findViewById(ViewIds.button_layout);
			// shown is counted first because the background chosen for each button depends on the
			// total number of visible buttons.
			final int size = buttonTexts.size();
			int shown = 0;
			for (String s : buttonTexts) {
				if (!InputUtils.isBlankText(s)) {
					shown++;
				}
			}

			int i = 0;
			// j is the raw list index; i is the compacted index passed to the listener and picks
			// the left or right background.
			for (int j = 0; j < size; j++) {
				String t = buttonTexts.get(j);
				if (!InputUtils.isBlankText(t)) {
					final Button btn = (Button) inflater.inflate(LayoutRes.dialog_button, null);
					btn.setText(t);
					buttonLayout.addView(btn);
					// Example: texts "OK", "", "Cancel" give shown = 2; "OK" gets tag 0 and the
					// left selector, "Cancel" gets tag 1 and the right selector, and the listener
					// receives 1 for it.
					btn.setTag(i++);
					btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.OnClick(NotificationDialogFragment.this, notification, v, (Integer) v.getTag());
							}
						}
					});

					// The params exist only after buttonLayout.addView, which is why the button is
					// added before they are read; weight 1 splits the row evenly among the
					// buttons.
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btn.getLayoutParams();
					lp.weight = 1;
					lp.height = (int) getResources().getDimension(DebugLog.regist_age_picker_selector_title_high);
					// 加载自定义按钮下面的样式
					if (shown > 1) {
						if ((Integer) btn.getTag() == 0) {
							btn.setBackgroundResource(DrawableIds.common_dialog_left_btn_selector);
						} else {
							btn.setBackgroundResource(DrawableIds.common_dialog_right_btn_selector);
						}
					} else {
						// A lone button is centred and uses a single background of its own instead
						// of the left/right pair.
						btn.setGravity(Gravity.CENTER);
						btn.setBackgroundResource(DrawableIds.regist_age_picker_btn_ok_bg_selector);
					}
				}

			}

		}

		rootView.setOnTouchListener(new View.OnTouchListener() {

			// Outside-touch cancelling is skipped when the item's count is exactly 1.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch outside the dialog content cancels it
				if (notification.getCount() != 1 && v instanceof ViewGroup) {
					// The root's first child is taken as the dialog body; its bounds are in the
					// root's coordinates, the same space as the event's x and y.
					View popView = ((ViewGroup) v).getChildAt(0);
					if (popView != null) {
						final float y = event.getY();
						final float x = event.getX();
						Rect area = new Rect(popView.getLeft(), popView.getTop(), popView.getRight(),
								popView.getBottom());
						if (!area.contains((int) x, (int) y)) {
							if (listener != null) {
								listener.onCancel(NotificationDialogFragment.this);
							}
							dismiss();
						}
						area.setEmpty();
					}
				}
				// Returning false leaves the touch unconsumed, so it is still passed on for normal
				// handling.
				return false;
			}
		});

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Saving the list lets onCreate and onCreateView rebuild the same buttons after
			// recreation.
			outState.putStringArrayList("listButtonText", buttonTexts);
		}
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			// If the standard show throws IllegalStateException, for instance after the manager's
			// state was saved, the fragment is added in a transaction committed with state loss
			// allowed.
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			try {
				ft.commitAllowingStateLoss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public static NotificationDialogFragment newInstance(ContentItem notification) {
		return newInstance(notification, 0);
	}

	/**
	 * 显示一个ContentItem
	 * 
	 * @param msgTextColor 定制的颜色,如默认则不需要定制,则可以指定为0
	 */
	public static NotificationDialogFragment newInstance(ContentItem notification, int msgTextColor) {
		NotificationDialogFragment fragment = new NotificationDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable("notification", notification);
		if (msgTextColor != 0) {
			// Storing nothing for 0 makes onCreateView fall back to its default of 0, meaning no
			// custom color.
			args.putInt("msgTextColor", msgTextColor);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		try {
			return super.show(transaction, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// -1 is returned in place of a back stack entry id when showing fails.
			return -1;
		}
	}

	public void setButtons(ArrayList<String> texts, DialogActionListener listener) {
		// The list is kept by reference and only takes effect if set before the view is created,
		// since buttons are built only in onCreateView.
		this.buttonTexts = texts;
		this.listener = listener;

	}

}
