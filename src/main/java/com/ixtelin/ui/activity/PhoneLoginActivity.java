/*
 * Signs a user in with a phone number and an SMS code. The get-code tap requests an SMS through
 * ApiClient, and the login tap sends the number, code and stored location to the mobile login
 * endpoint. Both requests report back to this activity as HttpCallback, which shows a loading
 * dialog when a request starts and starts a 60-second resend countdown when the SMS request
 * succeeds. A successful login opens HomeActivity; result -116 opens RegisterActivity. The screen
 * also listens for a close broadcast and sends one after login, and it asks for location
 * permission on creation so that app initialisation can run.
 */
package com.ixtelin.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import agent.core.SessionAgent;
import com.base.BaseApplication;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.LocationInfo;
import com.ixtelin.model.User;
import com.ixtelin.model.request.SmsCodeGetRequest;
import com.ixtelin.model.request.UserMobileLoginRequest;
import com.ixtelin.model.response.InitAppResponse;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.model.response.UserReturnResponse;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 手机登录
 */
@RuntimePermissions
public class PhoneLoginActivity extends BCBaseActivity implements HttpCallback, View.OnClickListener {


	private EditText et_look_login_phone, et_look_login_code;//手机号码输入框,验证码输入框
	private TextView  tv_look_login_getcode;//获取验证码按钮
	private Button btn_login;//登录按钮

	/**
	 * Set on each login tap and read later in onSuccess to pass to RegisterActivity, so they hold
	 * the last submitted values rather than the current field contents.
	 */
	private String phone,code;

	/**
	 * 关闭窗口广播
	 */
	private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.alw.CLOSE_ACTIVITY".equals(intent.getAction())) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		onRestoreInstanceState(savedInstanceState);
		setContentView(LayoutIds.phone_login_layout);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		EventBus.getDefault().register(this);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {

			@Override
			public void onClick(View v) {
				SessionAgent.sendEvent(mContext, "btnBack");
				onBackPressed();
			}
		});
		actionBarFragment.setTitle(getString(StringRes.str_mobile_phone_login));
		initView();
		registCloseActivityReceiver();
		// Calls needs() at once if location is already granted; otherwise it asks for the
		// permission first.
		PhoneLoginActivityPermissionsDispatcher.needsWithPermissionCheck(this);
	}

	private void initView() {
		et_look_login_phone = (EditText) findViewById(ViewIds.et_phone_login_phone);
		btn_login = (Button) findViewById(ViewIds.btn_phone_login);
		et_look_login_code = (EditText) findViewById(ViewIds.et_phone_login_code);
		tv_look_login_getcode = (TextView) findViewById(ViewIds.tv_phone_login_getcode);
		tv_look_login_getcode.setOnClickListener(this);
        tv_look_login_getcode.setTextColor(getResources().getColor(ColorRes.color_3d3d3d));
		// Get-code starts unclickable; the phone watcher below makes it clickable only when the
		// number has exactly 11 characters.
		tv_look_login_getcode.setClickable(false);
		btn_login.setOnClickListener(this);

		et_look_login_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// Only clickability depends on the length, since both branches set the same
				// colour; for example, 10 or 12 characters leave get-code unclickable.
				if (s.length() == 11) {
					tv_look_login_getcode.setTextColor(getResources().getColor(ColorRes.color_3d3d3d));
					tv_look_login_getcode.setClickable(true);

				} else {
					tv_look_login_getcode.setTextColor(getResources().getColor(ColorRes.color_3d3d3d));
					tv_look_login_getcode.setClickable(false);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});


		et_look_login_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (ViewIds.tv_phone_login_getcode == id) {

			// This local variable shadows the phone field, so requesting a code does not change
			// the number that onSuccess later passes to registration.
			String phone = et_look_login_phone.getText().toString().trim();
			if (InputUtils.isBlankText(phone)) {
				AppUtils.showShortToast(getString(StringRes.setting_identity_please_input_number));
				return;
			}
			getSmsCode(phone);

		} else if (ViewIds.btn_phone_login == id) {

			// Stored in fields so that the -116 branch of onSuccess can pass them to
			// RegisterActivity.
			phone = et_look_login_phone.getText().toString().trim();
			code = et_look_login_code.getText().toString().trim();

			if (InputUtils.isBlankText(phone) || InputUtils.isBlankText(code)) {
				AppUtils.showShortToast(getString(StringRes.str_please_phone_code));
				return;
			}

			loginMobile(phone, code);

		}
	}

	private Handler mHandler = null;
	/**
	 * Countdown length in seconds; mCountDown holds the seconds left and is reset to this value
	 * when it reaches zero.
	 */
	private int DEFAULT_COUNT_DOWN = 60;
	private int mCountDown = DEFAULT_COUNT_DOWN;

	/**
	 * Shows the remaining seconds and ticks once per second: with 60 the label reads 60s, then 59s
	 * one second later, and so on down to 1s. On the 60th tick the count reaches 0, the button is
	 * re-enabled, the label is restored and the counter is reset to 60.
	 */
	private void countDown() {
		if (tv_look_login_getcode != null) {
			// Disabling the view, rather than only making it unclickable, keeps it inert during
			// the countdown even if the phone watcher marks it clickable again.
			tv_look_login_getcode.setEnabled(false);
			tv_look_login_getcode.setTextColor(getColor(ColorRes.title_bg));
			tv_look_login_getcode.setText(mCountDown + "s");
			if(mHandler == null){
				// Handler() binds to the looper of the calling thread; onDestroy clears its
				// pending callbacks and sets it to null.
				mHandler = new Handler();
			}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mCountDown--;
					if (mCountDown > 0) {
						tv_look_login_getcode.setText(mCountDown + "s");
						tv_look_login_getcode.setTextColor(getColor(ColorRes.title_bg));
						// Re-posts the same Runnable, so a single chain of ticks runs until the
						// count reaches zero.
						mHandler.postDelayed(this, 1000);
					} else {
						tv_look_login_getcode.setEnabled(true);
						mCountDown = DEFAULT_COUNT_DOWN;
						tv_look_login_getcode.setTextColor(getColor(ColorRes.color_3d3d3d));
						tv_look_login_getcode.setText("" + getString(StringRes.str_get_code));
						mHandler.removeCallbacks(this);

					}
				}
			}, 1000);
		}
	}


	//获取短信验证码
	private void getSmsCode(String phone){
		// The result comes back through this activity's callbacks under
		// "/sms/sendMobileLoginSmsCode".
		SmsCodeGetRequest smsCodeGetRequest = new SmsCodeGetRequest(phone);
		ApiClient.getInstance().sendMobileLoginSmsCode(smsCodeGetRequest, ReturnMsgResponse.class, this);
	}

	//手机号验证码登录
	private void loginMobile(String phone,String smsCode){
		// The location stored in the application is sent with the number and code; the reply
		// arrives under "/user/mobileLogin".
		LocationInfo locationInfo = BCApplication.getInstance().getLocation();
		UserMobileLoginRequest userMobileLoginRequest = new UserMobileLoginRequest(phone,smsCode,locationInfo);
		ApiClient.getInstance().mobileLogin(userMobileLoginRequest, UserReturnResponse.class, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Any failure here is ignored, so unregistering does not make onDestroy throw.
		try {
			unregisterReceiver(closeActivityReceiver);
		} catch (Exception e) {
		}
		if(mHandler != null){
			// Drops pending countdown ticks so that none of them updates the label after the
			// activity is destroyed.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	/**
	 * 注册关闭窗口广播
	 */
	private void registCloseActivityReceiver() {
		IntentFilter intentFilter = new IntentFilter("com.alw.CLOSE_ACTIVITY");
		// Registered from onCreate and unregistered in onDestroy.
		registerReceiver(closeActivityReceiver, intentFilter);
	}

	@Override
	public void onLoading(String api, long totalLength, long loadedLength) {
	}

	@Override
	public void onFailure(String api, Throwable throwable, int errorNo, String strMsg) {
		// Shows the server message, or a generic network text when the message is blank.
		dismissLoadingDialog();
		if (!InputUtils.isBlankText(strMsg)) {
			AppUtils.showShortToast(strMsg);
		} else {
			AppUtils.showShortToast(getString(StringRes.str_network_b));
		}

	}

	@Override
	public void onResponeStart(final String api) {

		// Only these two APIs open a loading dialog here.
		if ("/user/mobileLogin".equals(api)) {
			showLoadingDialog("");
		} else if ("/sms/sendMobileLoginSmsCode".equals(api)) {

			showLoadingDialog("");
		}

		// Pressing back on the loading dialog cancels the request for the api that triggered this
		// callback.
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {

				@Override
				public void onBackCancel(DialogInterface dialog) {

					ApiClient.getInstance().cancelRequestFor(PhoneLoginActivity.this, api);
				}
			});
		}

	}

	@Override
	public void onSuccess(String api, Object object) {
		// The dialog is dismissed for every api before any branch runs.
		dismissLoadingDialog();
		if ("/sms/sendMobileLoginSmsCode".equals(api)) {
			if (object != null && object instanceof ReturnMsgResponse) {
				ReturnMsgResponse returnMsgResponse = (ReturnMsgResponse) object;
				if (returnMsgResponse != null) {
					int isSucced = returnMsgResponse.getIsSucceed();
					AppUtils.showShortToast(returnMsgResponse.getMsg());
					// The countdown starts only when isSucceed is 1; the server message is shown
					// in either case.
					if (isSucced == 1) {
						countDown();
					}
				}
			}
		} else if ("/user/mobileLogin".equals(api)) {
			if (object instanceof UserReturnResponse) {

				UserReturnResponse userReturnResponse = (UserReturnResponse) object;
				if (userReturnResponse != null) {

					int isSucceed = userReturnResponse.getIsSucceed();
					User user = userReturnResponse.getUser();
					// Success requires both code 1 and a user. The launch extras are copied to
					// HomeActivity, this screen finishes, and the close broadcast is sent to any
					// registered receivers.
					if (isSucceed == 1 && user != null) {
						Intent it = new Intent(mContext, HomeActivity.class);
						it.putExtras(getIntent());
						startActivity(it);
						finish();
						sendBroadcast(new Intent("com.alw.CLOSE_ACTIVITY"));
					} else if (isSucceed == -116) {
						Intent it = new Intent(mContext, RegisterActivity.class);
						it.putExtra("mobile", phone);
						it.putExtra("smsCode", code);
						startActivity(it);
					} else {
						AppUtils.showShortToast(userReturnResponse.getMsg());

					}
				} else {
					AppUtils.showShortToast(getString(StringRes.str_network_b));
				}
			} else {
				// Any object that is not a UserReturnResponse, including null, is handled like a
				// network failure.
				AppUtils.showShortToast(getString(StringRes.str_network_b));
			}
		}
	}

	@Override
	@NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
	public void needs() {
		// Runs after location is granted, but initialisation also requires READ_PHONE_STATE; if
		// that is missing, nothing happens and that permission is not requested here.
		if (AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)) {
			BCApplication.getInstance().initPlatformInfo();
			SessionAgent.activateClient(mContext, "jihuo");
			ApiClient.getInstance().initApp(InitAppResponse.class, this);
		}
	}

	@Override
	@OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
	public void showRationale(PermissionRequest request) {
		// Skips any rationale UI and goes straight to the system permission prompt.
		request.proceed();
	}

	@Override
	@OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
	public void denied() {
		AppUtils.showShortToast("" + getString(StringRes.str_you_have_disabled_the_permissions));
	}

	/**
	 * Shows nothing when the user has chosen not to be asked again.
	 */
	@Override
	@OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
	public void neverAskAgain() {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Lets the dispatcher route the location result to needs, denied or neverAskAgain.
		PhoneLoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
