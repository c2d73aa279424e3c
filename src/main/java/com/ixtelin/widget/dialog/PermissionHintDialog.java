/*
 * Asks for a permission with a title, a reason and two buttons, all texts supplied by the caller
 * in the arguments. The dialog cannot be cancelled by back or outside taps, so it closes only
 * through its Cancel and Open buttons. Each button first closes it, then reports which one was
 * chosen.
 */
package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * Asks for a permission (here the floating window): a title, a reason and Cancel/Open buttons.
 */
public class PermissionHintDialog extends ButtonDialog<PermissionHintDialog.PermissionDialogListener> {

	/**
	 * Stored in the arguments rather than fields, so the texts come back when the system recreates
	 * the fragment.
	 */
	public static PermissionHintDialog newInstance(String title, String content, String cancelText, String openText) {
		PermissionHintDialog dialog = new PermissionHintDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("content", content);
		args.putString("cancelText", cancelText);
		args.putString("openText", openText);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the two buttons close it, so the caller always hears an answer.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflate(inflater, container, LayoutIds.permission_hint_dialog,
				ViewIds.tv_permission_dialog_cancel, ViewIds.tv_permission_dialog_open);
		// With no arguments an empty bundle yields null for every key, and each text view shows
		// nothing.
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		((TextView) view.findViewById(ViewIds.tv_permission_dialog_title)).setText(args.getString("title"));
		((TextView) view.findViewById(ViewIds.tv_permission_dialog_content)).setText(args.getString("content"));
		TextView cancel = view.findViewById(ViewIds.tv_permission_dialog_cancel);
		TextView open = view.findViewById(ViewIds.tv_permission_dialog_open);
		// Unlike the other dialogs, button texts are always replaced, so a null here empties the
		// button.
		cancel.setText(args.getString("cancelText"));
		open.setText(args.getString("openText"));
		return view;
	}

	@Override
	protected void onClick(int id) {
		// The root is not clickable, so these two are the only ways out.
		if (id == ViewIds.tv_permission_dialog_cancel) {
			listener.onCancelClick();
		} else if (id == ViewIds.tv_permission_dialog_open) {
			listener.onOpenClick();
		}
	}

	public interface PermissionDialogListener {
		void onCancelClick();

		void onOpenClick();
	}
}
