/*
 * Runs a screen where the user enters a phone number, requests an SMS code and then submits number
 * and code to verify the phone. A code request that the server accepts starts a 30-second
 * countdown on the send button. A verify request carries the cmd flag, and cmd is the state shared
 * across the callbacks. Some verifyPhone error codes open a dialog whose cancel action queries the
 * bind count, and a successful query sets cmd to 1 for the next verify request. A successful
 * verification updates the current user, posts an EventBus event and closes the screen.
 */
package com.ixtelin.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import agent.core.SessionAgent;

import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.TagHolder;
import com.ixtelin.model.User;
import com.ixtelin.model.request.FindBindNumRequest;
import com.ixtelin.model.request.GetVerifyCodeRequest;
import com.ixtelin.model.request.VerifyPhoneRequest;
import com.ixtelin.model.response.FindBindNumResponse;
import com.ixtelin.model.response.GetVerifyCodeResponse;
import com.ixtelin.model.response.VerifyPhoneResponse;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.dialog.CommonDialogFragment;

/**
 * 需要付费的手机验证
 * 
 */
public class PhoneVerificationPayedActivity extends BCBaseActivity implements
		View.OnClickListener, HttpCallback {

	private EditText phoneNumberEdittext;
	private EditText securityIdEdittext;
	private TextView securityButton;
	/**
	 * Sent with every verify request; it becomes 1 only after a successful findBindNum and is
	 * reset to 0 after any verifyPhone response or failure.
	 */
	private int cmd = 0;
	/**
	 * Created lazily on the first countdown and reused for later ones.
	 */
	private Handler mHandler = null;

	/**
	 * Countdown length in seconds; mCountDown returns to this value when a countdown ends, so the
	 * next one starts at 30 again.
	 */
	private int DEFAULT_COUNT_DOWN = 30;
	private int mCountDown = DEFAULT_COUNT_DOWN;

	// 验证码倒计时
	private void countDown() {
		if (securityButton == null) {
			return;
		}
		// Disabled while counting so no new code request can be sent until the countdown reaches
		// zero.
		securityButton.setEnabled(false);
		// The first label is unpadded ("30"), while the ticks below zero-pad single digits.
		securityButton.setText(mCountDown
				+ getString(StringRes.str_retransmission_in_seconds));
		if (mHandler == null) {
			mHandler = new Handler();
		}
		// Each run subtracts one second and reposts itself. Starting at 30, the 21st tick shows
		// "09", the 29th shows "01", and the 30th reaches 0 and re-enables the button.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mCountDown--;
				if (mCountDown > 0) {
					securityButton
							.setText((mCountDown < 10 ? "0" + mCountDown
									: mCountDown + "")
									+ getString(StringRes.str_retransmission_in_seconds));
					mHandler.postDelayed(this, 1000);
				} else {
					securityButton.setEnabled(true);
					mCountDown = DEFAULT_COUNT_DOWN;
					// Drops any pending post of this runnable so the loop stops.
					mHandler.removeCallbacks(this);
				}
			}
		}, 1000);
	}

	/**
	 * 显示五元验证提示对话框
	 */
	private void showPhoneAuthDialog() {

		// Five strings are passed in order to the dialog, with slot 2 left empty.
		String[] str = new String[5];
		str[0] = getResources()
				.getString(StringRes.five_yuan_perche_title);
		str[1] = getResources().getString(
				StringRes.setting_identity_phone_auth_dialog_text);
		str[2] = "";
		str[3] = getResources().getString(
				StringRes.setting_identity_phone_relogin);
		str[4] = getResources().getString(
				StringRes.setting_identity_phone_unbind);

		CommonDialogFragment commonDialogFragment = CommonDialogFragment
				.newInstance(2, str, new CommonDialogFragment.DialogActionListener() {

					@Override
					public void onClickOk() {

						// Confirming clears both fields so the user can enter a different number.
						phoneNumberEdittext.setText("");
						securityIdEdittext.setText("");
					}

					@Override
					public void onClickCancal() {
						// Cancelling keeps the number but clears the code. The bind-count query
						// for that number is answered in the FindBindNumResponse branch of
						// onSuccess.
						securityIdEdittext.setText("");

						// 获取绑定数量
						ApiClient.getInstance().findBindNum(
								new FindBindNumRequest(phoneNumberEdittext
										.getText().toString()),
								FindBindNumResponse.class,
								PhoneVerificationPayedActivity.this);

					}
				});
		commonDialogFragment.show(getSupportFragmentManager(), "dialog");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.phone_verification_payed_layout);
		phoneNumberEdittext = ((EditText) findViewById(ViewIds.et_auth_phone_mobile));
		securityIdEdittext = ((EditText) findViewById(ViewIds.et_auth_phone_code));
		securityButton = ((TextView) findViewById(ViewIds.tv_auth_phone_getcode));
		securityButton.setOnClickListener(this);
		TextView phoneYesButton = ((TextView) findViewById(ViewIds.tv_auth_phone_yes));
		TextView phoneNoButton = ((TextView) findViewById(ViewIds.tv_auth_phone_no));
		phoneYesButton.setOnClickListener(this);
		phoneNoButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		// The number must be non-empty and at least 11 characters. For example, "1380013" (7
		// characters) only shows the count-error toast, while longer input is accepted.
		if (id == ViewIds.tv_auth_phone_getcode) {
			SessionAgent.sendEvent(mContext, "getShortMessageAuthenticationClick");//统计埋点
			String phoneNumber = phoneNumberEdittext.getText().toString();
			if ("".equals(phoneNumber)) {
				AppUtils
						.showShortToastResource(StringRes.setting_identity_please_input_number);
			} else if (phoneNumber.length() < 11) {
				AppUtils
						.showShortToastResource(StringRes.setting_identity_input_count_error);
			} else {
				ApiClient.getInstance().getVerifyCode(
						new GetVerifyCodeRequest(phoneNumber),
						GetVerifyCodeResponse.class, this);
			}

		} else if (id == ViewIds.tv_auth_phone_yes) {
			// Only checks that a code was entered; the phone number is not validated again here.
			String securityCode = securityIdEdittext.getText().toString();

			if ("".equals(securityCode)) {
				AppUtils
						.showShortToastResource(StringRes.setting_identity_input_security_code);

			} else {
				SessionAgent.sendEvent(mContext, "sureSaveClick");//统计埋点
				ApiClient.getInstance().verifyPhone(
						new VerifyPhoneRequest(phoneNumberEdittext.getText()
								.toString(), securityCode, cmd),
						VerifyPhoneResponse.class, this);
			}
		} else if (id == ViewIds.tv_auth_phone_no) {
			// Only closes the screen; no request is sent.
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed. The screen closes through the no button or the finish
		// calls in onSuccess.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(String api, Object object) {

		// The loading dialog is dismissed first, whatever the response type.
		dismissLoadingDialog();
		if (object instanceof GetVerifyCodeResponse) {
			GetVerifyCodeResponse getVerifyCodeResponse = (GetVerifyCodeResponse) object;
			if (getVerifyCodeResponse != null) {
				int accountStatusCode = getVerifyCodeResponse.getIsSucceed();
				AppUtils.showShortToast(getVerifyCodeResponse.getMsg());
				// 验证码发送成功，开始倒计时
				if (accountStatusCode == 1) {
					countDown();
				}
			}
		} else if (object instanceof VerifyPhoneResponse) {
			VerifyPhoneResponse verifyPhoneResponse = (VerifyPhoneResponse) object;
			AppUtils.showShortToast(verifyPhoneResponse.getMsg());
			// Reset after every verify response, whether it succeeded or not.
			cmd = 0;
			int accountStatusCode = verifyPhoneResponse.getIsSucceed();
			if (accountStatusCode == 1) {
				// 获取User对象
				User member = BCApplication.getInstance().getCurrentUser();
				String newPhoneNumber = "";
				if (phoneNumberEdittext != null) {
					newPhoneNumber = phoneNumberEdittext.getText().toString();
				}
				if (member != null) {
					member.setMobile(newPhoneNumber);
					member.setIsVerifyMobile(1);
				}
				// 发送Event
				EventBus.getDefault().post(new TagHolder(newPhoneNumber));
				finish();
			}
		} else if (object instanceof FindBindNumResponse) {

			FindBindNumResponse findBindNumResponse = (FindBindNumResponse) object;
			// On success the screen stays open so the next verify request is sent with cmd set
			// to 1; otherwise the screen finishes.
			if (findBindNumResponse.getIsSucceed() == 1) {
				cmd = 1;
			}
			AppUtils.showShortToast(findBindNumResponse.getMsg());
			if (findBindNumResponse.getIsSucceed() != 1) {
				finish();
			}
		}

	}

	@Override
	public void onFailure(String api, Throwable error, int errorNo,
			String strMsg) {
		dismissLoadingDialog();
		// Only verifyPhone failures get code-specific handling; other APIs just toast the raw
		// message.
		if ("/setting/verifyPhone".equals(api)) {

			// Codes -17, -6 and -16 all open the dialog, and -18 and -15 show fixed toasts.
			if (errorNo == -17) {
				showPhoneAuthDialog();
			} else if (errorNo == -6) {
				showPhoneAuthDialog();
			} else if (errorNo == -16) {
				showPhoneAuthDialog();
			} else if (errorNo == -18) {
				AppUtils.showShortToast(""
						+ getString(StringRes.str_numbers_are_not_numbers));
			} else if (errorNo == -15) {
				AppUtils.showShortToast(""
						+ getString(StringRes.str_verification_code_error));
			} else {// 提示服务器返回的错误信息
				// Falls back to the server text, or to the generic network string when that text
				// is blank.
				if (!InputUtils.isBlankText(strMsg)) {
					AppUtils.showShortToast(strMsg);
				} else {
					AppUtils.showShortToast(""
							+ getString(StringRes.str_network_b));
				}
			}
			// A retry then sends 0 unless a later findBindNum succeeds.
			cmd = 0;
		} else {
			AppUtils.showShortToast(strMsg);
		}
	}

	@Override
	public void onResponeStart(final String apiName) {
		// A loading dialog is shown for each of the three APIs this screen calls.
		if ("/setting/getVerifyCode".equals(apiName)) {
			showLoadingDialog("");
		} else if ("/setting/verifyPhone".equals(apiName)) {
			showLoadingDialog("");
		} else if ("/setting/findBindNum".equals(apiName)) {
			showLoadingDialog("");
		}
		// apiName is final so the back-cancel listener can cancel exactly the request that opened
		// the dialog.
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog
					.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {

						@Override
						public void onBackCancel(DialogInterface dialog) {
							ApiClient.getInstance().cancelRequestFor(
									PhoneVerificationPayedActivity.this,
									apiName);
						}
					});
		}
	}

	@Override
	public void onLoading(String api, long count, long current) {

	}

}
