/*
 * Provides a settings panel that shows the current launcher URI and fid and lets them be changed.
 * Tapping the environment row opens a list of "product" and "test" whose choice only replaces the
 * shown text. The save button applies each non-blank field to BCApplication, shows a toast and
 * closes. showDialog must be used to open it, since it stores the activity that the choice list is
 * built on. The HTTP callback methods and the click handler are empty, so no request results
 * change the panel.
 */
package com.ixtelin.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.AppUtils;

/**
 * 
 * Test env/function dialog.
 * 
 * @包名: com.ixtelin.widget.dialog <br/>
 */
public class TestEnvDialog extends DialogFragment implements View.OnClickListener, HttpCallback {
	private TextView envText;
	private TextView fidInput;
	/**
	 * Set in showDialog and used as the context of the environment choice list; it stays null if
	 * the dialog is opened through show alone.
	 */
	private BCBaseActivity activity;

	@Override
	public void dismiss() {
		try {
			// Tolerates dismissing after the activity saved its state; on any other failure it
			// retries a normal dismiss.
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Registered as a click listener interface but matches no view id, so it does nothing.
		switch (v.getId()) {
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.test_all_tool_layout, container, false);
		
		envText = (TextView) view.findViewById(ViewIds.tv_test_env);
		// The field is typed as TextView but holds the EditText, so the save handler can read
		// typed text through getText.
		fidInput = (EditText) view.findViewById(ViewIds.et_test_fid);
		
		envText.setText(AppUtils.getLauncherUri());
		fidInput.setText(BCApplication.getInstance().getFid());
		
		((RelativeLayout) view.findViewById(ViewIds.rv_test_env)).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final CharSequence[] options = new CharSequence[] {"product", "test"};
				AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("选择环境")
						.setIcon(DrawableIds.ic_launcher)
						.setItems(options, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String option = options[which].toString();
								// Picking an entry only changes the label; nothing is applied
								// until save is pressed.
								envText.setText(option);
							}
						})
						.show();
			}
		});
		
		((Button) view.findViewById(ViewIds.btn_test_save)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String envText2 = envText.getText().toString().trim();
				String fidText = fidInput.getText().toString().trim();
				
				// A blank field leaves its setting untouched, so saving with both fields blank
				// only shows the toast and closes.
				if (!InputUtils.isBlankText(envText2)) {
					BCApplication.getInstance().setSessionId(envText2);
				}
				
				if (!InputUtils.isBlankText(fidText)) {
					// The fid is stored as the channel and initPlatformInfo runs right after,
					// presumably to rebuild platform data from it.
					BCApplication.getInstance().setChannel(fidText);
					BCApplication.getInstance().initPlatformInfo();
				}
				
				AppUtils.showShortToast("保存成功");
				
				dismiss();
				
			}
		});
		
		return view;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Fallback for show after state was saved: the fragment is added by hand with a
			// state-loss commit, and a failing commit is only logged.
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			try {
				ft.commitAllowingStateLoss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public static TestEnvDialog newInstance() {
		TestEnvDialog d = new TestEnvDialog();
		Bundle args = new Bundle();
		d.setArguments(args);
		return d;
	}

	public void showDialog(FragmentManager fm, Context context) {
		activity = (BCBaseActivity) context;
		// Skips showing when the activity is finishing, the manager is null or this instance is
		// already added.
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
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		try {
			return super.show(transaction, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// -1 is returned in place of a back-stack id when the commit threw.
		return -1;
	}

	@Override
	public void onLoading(String header, long responeLoadedByte,
			long responseSubcontractLoadedByte) {

	}
	
	@Override
	public void onFailure(String excess, Throwable arg0, int arg1, String arg2) {
		
	}
	
	@Override
	public void onSuccess(String excess, Object obj) {
		
	}
	
	@Override
	public void onResponeStart(String excess) {
		
	}
}
