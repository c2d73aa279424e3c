package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Full-screen translucent dialog whose clickable views each close it and then, when a listener is
 * set, tell the subclass which one was tapped.
 */
public abstract class ButtonDialog<L> extends SafeDialogFragment implements View.OnClickListener {

	protected L listener;

	public void setListener(L listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	/**
	 * Inflates the layout; each of the given views (0: the root) closes the dialog when tapped.
	 */
	protected View inflate(LayoutInflater inflater, ViewGroup container, int layout, int... clickable) {
		View view = inflater.inflate(layout, container, false);
		for (int id : clickable) {
			(id == 0 ? view : view.findViewById(id)).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			onClick(v.getId());
		}
	}

	/**
	 * Tells the listener what the view with this id stands for; the dialog is already closed.
	 */
	protected abstract void onClick(int id);
}
