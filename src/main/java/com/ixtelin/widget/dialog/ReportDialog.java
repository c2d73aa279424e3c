package com.ixtelin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.AppUtils;
import com.ixtelin.LayoutIds;
import com.ixtelin.R;
import com.ixtelin.ViewIds;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.UserSpaceInfoActivity;

/**
 * Report form for a member: a reason to pick and an optional note. Sending hands the reason code
 * and the note to the host screen's getReport, which posts the report.
 */
public class ReportDialog extends SafeDialogFragment implements View.OnClickListener {

	private String reportName;
	private RadioGroup reasonGroup;
	private EditText reportEdit;

	public static ReportDialog newInstance() {
		return new ReportDialog();
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.report_dialog, container, false);
		TextView name = view.findViewById(ViewIds.report_name);
		name.setText(getString(R.string.widget_report_title, reportName == null ? "" : reportName));
		reasonGroup = view.findViewById(ViewIds.tag_layout);
		reportEdit = view.findViewById(ViewIds.reportEdit);
		view.findViewById(ViewIds.sure).setOnClickListener(this);
		view.findViewById(ViewIds.cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.cancel) {
			dismiss();
			return;
		}
		int issue = reasonCode(reasonGroup.getCheckedRadioButtonId());
		if (issue == 0) {
			AppUtils.showShortToast(getString(R.string.widget_report_pick_reason));
			return;
		}
		String content = reportEdit.getText().toString().trim();
		if (getActivity() instanceof UserSpaceInfoActivity) {
			((UserSpaceInfoActivity) getActivity()).getReport(issue, content);
		} else if (getActivity() instanceof MessageContentActivity) {
			((MessageContentActivity) getActivity()).getReport(issue, content);
		}
		dismiss();
	}

	/**
	 * The reason code sent as the report's contentId: the 1-based position of the checked choice
	 * in the layout, or 0 when none is checked.
	 */
	private int reasonCode(int checkedId) {
		View checked = checkedId == View.NO_ID ? null : reasonGroup.findViewById(checkedId);
		return checked == null ? 0 : reasonGroup.indexOfChild(checked) + 1;
	}
}
