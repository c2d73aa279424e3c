/*
 * Shows a full-screen translucent dialog with one head image and a confirm button, loading the
 * image from the URL string passed to newInstance. Callers should create it with newInstance and
 * open it with showDialog, which stores the activity that loadHeadImage later uses as the loader
 * context. Touching outside the first child of the root view, or pressing confirm, closes the
 * dialog. Confirm also notifies the listener registered through setOnYesClickListener. The show
 * and dismiss overrides fall back to state-loss-tolerant transactions, so calls made after the
 * activity saved its state do not crash.
 */
package com.ixtelin.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

public class HeadAuditDialog extends SafeDialogFragment {
	private TextView yesButton;
	private OnYesClickListener listener;
	private ImageView headImage;
	/**
	 * Assigned only in showDialog; loadHeadImage passes it to the image loader, so it is null if
	 * the dialog is shown through show alone.
	 */
	private BCBaseActivity activity;

	private void initView(View view) {
		yesButton = (TextView) view.findViewById(ViewIds.tv_head_commit_yes);
		headImage = (ImageView) view.findViewById(ViewIds.img_head_dialog);
		// The dialog is dismissed first and the listener is called afterwards; a missing listener
		// just leaves a plain close.
		yesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickedView) {
				dismiss();
				if (listener != null) {

					listener.onYesOnclick();
				}
			}
		});
		
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the root's first child counts as the visible box; a touch whose point falls
				// outside that child's bounds closes the dialog.
				if(v instanceof ViewGroup)
				{
					ViewGroup group = ((ViewGroup)v);
					View child = group.getChildAt(0);
					if (child != null) {
						float y = event.getY();
						float x = event.getX();
						Rect boxRect = new Rect(child.getLeft(),child.getTop(),child.getRight(),child.getBottom());
						if (!boxRect.contains((int)x,(int)y)) {
							dismiss();
						}
						boxRect.setEmpty();
					}
				}
				
				// Returning false leaves the event unconsumed, so children still receive touches
				// inside the box.
				return false;
			}
		});
	}

	public static HeadAuditDialog newInstance(String mHead) {
		HeadAuditDialog d = new HeadAuditDialog();
		Bundle args = new Bundle();
		// The key "mHead" must match the one read back in loadHeadImage.
		args.putString("mHead", mHead);
		d.setArguments(args);
		return d;
	}

	@Override
	public void dismiss() {
		try {
			// Allowing state loss lets a dismiss after onSaveInstanceState succeed; any other
			// failure retries the normal dismiss.
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.dialog_head_audit_layout, container, false);
		initView(view);
		loadHeadImage();
		return view;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// When show throws because state was already saved, the fragment is added by hand and
			// committed allowing state loss; a failing commit is only logged.
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			try {
				ft.commitAllowingStateLoss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	private void loadHeadImage() {
		String head = getArguments().getString("mHead");
		ImageLoader.getInstance().displayImage(activity, headImage, head);
	}

	public void showDialog(FragmentManager fm, Context context, String mHead) {
		activity = (BCBaseActivity) context;
		// Shows nothing when the activity is finishing or no manager is given, and isAdded stops a
		// second add of the same instance.
		if (activity != null && !activity.isFinishing() && fm != null) {
			try {
				if (!isAdded()) {
					show(fm, "dialog");
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				if (!isAdded()) {
					FragmentTransaction ftx = fm.beginTransaction();
					ftx.add(this, "dialog");
					ftx.commitAllowingStateLoss();
				}
			}
		}

	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		try {
			return super.show(transaction, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// -1 stands in for the back-stack id when the commit failed.
			return -1;

		}
	}

	public void setOnYesClickListener(HeadAuditDialog.OnYesClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 
	 * OnYesClickListener:确认按钮的点击监听器.
	 */
	public interface OnYesClickListener {
		void onYesOnclick();
	}

}
