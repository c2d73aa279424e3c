/*
 * Tells the member a report was accepted; the sure button and the report_prompt view both just
 * dismiss it.
 */
package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * Notice shown once a report has been accepted by the server.
 */
public class ReportPromptDialog extends SafeDialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.report_prompt_dialog, container, false);
		// One listener serves both views, as neither needs to tell anything to the caller.
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		view.findViewById(ViewIds.sure).setOnClickListener(close);
		// A tap on this view also closes the notice.
		view.findViewById(ViewIds.report_prompt).setOnClickListener(close);
		return view;
	}
}
