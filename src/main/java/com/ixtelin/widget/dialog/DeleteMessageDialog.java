/*
 * Offers deleting a message through a ButtonDialog, which closes on any tap it listens to.
 */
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
public class DeleteMessageDialog extends ButtonDialog<DeleteMessageDialog.DeleteListener> {

	public static DeleteMessageDialog newInstance() {
		return new DeleteMessageDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The whole layout is clickable too, so a tap beside the entry closes the sheet.
		return inflate(inflater, container, LayoutIds.msg_del_dialog, ViewIds.tv_msg_del_dialog_del, ViewIds.rv_msg_del_dialog_layout);
	}

	@Override
	protected void onClick(int id) {
		// A tap on the layout closes the sheet without calling the listener.
		if (id == ViewIds.tv_msg_del_dialog_del) {
			listener.onClickDel();
		}
	}

	public interface DeleteListener {
		void onClickDel();
	}
}
