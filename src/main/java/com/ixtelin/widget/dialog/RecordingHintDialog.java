/*
 * Shows a two-button hint whose title and message depend on the "from" argument given to
 * newInstance. The value "otherSpaceImage" picks the image-upload texts, while any other value,
 * including null, picks the recording texts. Both buttons close the dialog, and the confirm button
 * also logs an event for "otherSpaceImage". dismiss and show are written to work even after the
 * host has saved its state.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import agent.core.SessionAgent;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.StyleRes;
import com.ixtelin.ViewIds;

public class RecordingHintDialog extends DialogFragment {
	private String source;

	/**
	 * The source goes into the arguments bundle, which Android restores when it recreates the
	 * fragment, and onCreateView reads it back.
	 */
	public static RecordingHintDialog newInstance(String from) {
		RecordingHintDialog fragment = new RecordingHintDialog();
		Bundle args = new Bundle();
		args.putString("from", from);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(DialogFragment.STYLE_NO_FRAME, StyleRes.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(LayoutIds.voice_recording_dialog, container,false);
		// getArguments() is null unless the fragment was built through newInstance.
		source = getArguments().getString("from");
		TextView titleTextView = (TextView) view.findViewById(ViewIds.title);
		TextView messageTextView=(TextView) view.findViewById(ViewIds.message);
		if(source != null && source.equals("otherSpaceImage")) {
			titleTextView.setText("" + getString(StringRes.str_upload_image_dialog_title));
			messageTextView.setText(getString(StringRes.str_like_send_voice));
		} else {
			titleTextView.setText(getString(StringRes.str_recording1));
			messageTextView.setText(getString(StringRes.str_recording_message));
		}
		Button ok=(Button) view.findViewById(ViewIds.first_experience);
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Like the null check above, these comparisons tolerate a null "from"
				// on click.
				if("otherSpaceImage".equals(source)) {
					SessionAgent.sendEvent(getActivity(), "previewPictureGo");
				} else if("yuanfenvoice".equals(source)) {
					
				}
				// Every source closes the dialog after its optional event.
				dismiss();
			}
		});
		Button detel=(Button) view.findViewById(ViewIds.detel);
		detel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	@Override
	public void dismiss() {
		// Prefers a dismiss that tolerates a saved host state, and falls back to plain dismiss on
		// any exception.
		try {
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
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			// Falls back to adding the fragment with a state-loss-tolerant commit; an exception
			// from that commit reaches the caller.
			e.printStackTrace();
			FragmentTransaction fragmentTransaction = manager.beginTransaction();
			fragmentTransaction.add(this, tag);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	
}
