/*
 * Lets the signed-in user change their password. Both fields are limited to 20 ASCII characters.
 * Submit rejects a blank old or new password, or a new one equal to the old, and then sends a
 * ModifyPwdRequest. On a response with isSucceed 1, the app updates the in-memory user's password,
 * saves an account record with an empty password to AccountDb and restarts login. A loading dialog
 * covers the request, and backing out of it cancels the call. onDestroy cancels every request
 * still tied to this callback.
 */
package com.ixtelin.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import agent.core.SessionAgent;

import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppUtils;
import com.base.util.date.DateUtils;
import com.base.http.HttpCallback;
import com.base.text.AsciiInputFilter;
import com.base.text.InputUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.account.AccountDb;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.AccountInfo;
import com.ixtelin.model.User;
import com.ixtelin.model.request.ModifyPwdRequest;
import com.ixtelin.model.response.ModifyPwdResponse;
import com.ixtelin.ui.BCBaseActivity;

public class ModifyPasswordActivity extends BCBaseActivity implements HttpCallback {
	/**
	 * Holds the new password between the submit click and onSuccess, where it is written to the
	 * current user.
	 */
	private String password;

	private void init() {
		final User member = BCApplication.getInstance().getCurrentUser();
		// With no signed-in user no listener is attached, so the submit button does nothing.
		if (member == null) {
			return;
		}
		final EditText modifyPassword = (EditText) findViewById(ViewIds.account_manage_current_password);
		// Limits input to 20 characters and to what AsciiInputFilter allows; the second field gets
		// the same filters.
		modifyPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20), new AsciiInputFilter() });

		final EditText confirmPassword = (EditText) findViewById(ViewIds.account_manage_confirm_password);
		confirmPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20), new AsciiInputFilter() });
		Button btnSubmit = (Button) findViewById(ViewIds.account_manage_btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String oldPawword = modifyPassword.getText().toString();
				if (InputUtils.isBlankText(oldPawword)) {
					AppUtils.showShortToast("" + getString(StringRes.str_please_fill_in_the_original_password));
					return;
				} else {
					String newPawword = confirmPassword.getText().toString();
					if (InputUtils.isBlankText(newPawword)) {
						AppUtils.showShortToast("" + getString(StringRes.str_please_fill_in_the_new_password));
						return;
					} else if (oldPawword.equals(newPawword)) {
						AppUtils.showShortToast("" + getString(StringRes.str_the_new_password_is_the_same_as_the_old_one));
						return;
					}
					// Saved before the request is sent, because onSuccess receives only the
					// response and not the submitted values.
					password = newPawword;

					// Records a "sureSaveClick" event through SessionAgent before the request goes
					// out.
					SessionAgent.sendEvent(mContext, "sureSaveClick");
					ApiClient.getInstance().modifyPwd(new ModifyPwdRequest(oldPawword, newPawword), ModifyPwdResponse.class, ModifyPasswordActivity.this);
				}
			}
		});
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(true);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.account_manage_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
			@Override
			public void onClick(View v) {
				SessionAgent.sendEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitle(StringRes.str_account_management);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApiClient.getInstance().cancelByCallback(this);
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		// A non-blank server message takes priority. The generic failure text is used only for the
		// password endpoint when no message came back.
		if (!InputUtils.isBlankText(strMsg)) {
			AppUtils.showShortToast(strMsg);
		} else if ("/setting/modifyPwd".equals(apiName)) {
			AppUtils.showShortToast("" + getString(StringRes.str_password_change_failed));
		}
		// Drops the finished request from ApiClient, then closes any loading dialog.
		ApiClient.getInstance().cancelRequestFor(this, apiName);
		dismissLoadingDialog();
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onResponeStart(String apiName) {
		if ("/setting/modifyPwd".equals(apiName)) {
			showLoadingDialog("");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {

				@Override
				public void onBackCancel(DialogInterface dialog) {
					ApiClient.getInstance().cancelRequestFor(ModifyPasswordActivity.this, apiName);
				}
			});
		}
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if ("/setting/modifyPwd".equals(apiName) && (object instanceof ModifyPwdResponse)) {
			ModifyPwdResponse response = (ModifyPwdResponse) object;
			String message = response.getMsg();
			// Only isSucceed == 1 counts as success; any other value just shows the server's
			// message.
			if (response.getIsSucceed() == 1) {
				User member = BCApplication.getInstance().getCurrentUser();
				if (member != null) {
					member.setPassword(password);

					AccountDb accountDb = AccountDb.getInstance(mContext);
					AccountInfo accountInfo = new AccountInfo();
					// The saved account record deliberately carries an empty password, with the
					// account, member id and current time.
					accountInfo.setPassword("");
					accountInfo.setAccount(member.getAccount());
					// The record is written only when the user has a non-blank account name.
					if (!InputUtils.isBlankText(accountInfo.getAccount())) {
						accountInfo.setMemberId(member.getId());
						accountInfo.setTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
						accountDb.save(accountInfo);
					}
				}
				// The server message and the "please log in again" text are shown together before
				// login restarts.
				AppUtils.showShortToast(message + getString(StringRes.str_please_login_again));
				restartLogin();
			} else {
				AppUtils.showShortToast(message);
			}
		}
		// Runs for every API name, whatever the outcome, so the request entry and dialog are
		// always cleared.
		ApiClient.getInstance().cancelRequestFor(this, apiName);
		dismissLoadingDialog();
	}

}
