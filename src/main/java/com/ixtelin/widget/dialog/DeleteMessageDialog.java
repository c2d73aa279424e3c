package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * Long-press sheet with a single "Delete" entry; a tap anywhere else closes it.
 */
public class DeleteMessageDialog extends SafeDialogFragment {

	private DeleteListener listener;

	public static DeleteMessageDialog newInstance() {
		return new DeleteMessageDialog();
	}

	public void setListener(DeleteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.msg_del_dialog, container, false);
		view.findViewById(ViewIds.tv_msg_del_dialog_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClickDel();
				}
			}
		});
		view.findViewById(ViewIds.rv_msg_del_dialog_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	public interface DeleteListener {
		void onClickDel();
	}
}
