/*
 * Serves as the entry screen that leads to registration: one button opens RegisterActivity, and an
 * optional Facebook button signs in through FaceBookLoginManager. A Facebook login result reaches
 * onActivityResult and is passed to the manager, which calls the listener registered in onCreate.
 * A non-blank token is sent to the server by fbLogin. A returned user opens HomeActivity and
 * broadcasts the close action so that this screen and any other listener finish. Like
 * RegisterActivity, it fetches an advertising id on a worker thread and runs the
 * storage-permission flow through its generated dispatcher.
 */
package com.ixtelin.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import agent.core.SessionAgent;

import com.base.BaseApplication;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.widget.LoadingDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.ixtelin.AdIdProvider;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.config.AppConfig;
import com.ixtelin.model.LocationInfo;
import com.ixtelin.model.request.LoginFbRequest;
import com.ixtelin.model.response.InitAppResponse;
import com.ixtelin.model.response.UserReturnResponse;
import com.ixtelin.third.fackbook.FaceBookEventUtil;
import com.ixtelin.third.fackbook.FaceBookLoginManager;
import com.ixtelin.third.fackbook.OnLoginSuccessListener;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.settings.AppPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RegisterLeadActivity extends BCBaseActivity implements HttpCallback, OnClickListener {

    private LinearLayout ll_reg_lead_fb;
    private TextView mTvRegister;
    /**
     * Written by the worker thread started in onCreate and read on the main thread in fbLogin. It
     * stays null until the lookup succeeds.
     */
    private volatile String mAdid;

    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores a null intent; only the exact close action finishes the screen.
            if (null == intent) {
                return;
            }
            if ("com.alw.CLOSE_ACTIVITY".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * The request carries the Facebook token, the last known location and mAdid. The local
     * Facebook session is then logged out straight away, because the server request already holds
     * the token string.
     */
    private void fbLogin(String token) {
        LocationInfo mLocationInfo = BCApplication.getInstance().getLocation();
        ApiClient.getInstance().fbLogin(
                new LoginFbRequest(token, mLocationInfo, mAdid),
                UserReturnResponse.class, this);
        FaceBookLoginManager.getInstance().faceBookLogOut();
    }

    private void initView() {
        mTvRegister = (TextView) findViewById(ViewIds.tv_reg_lead_register);
        ll_reg_lead_fb = (LinearLayout) findViewById(ViewIds.ll_reg_lead_fb);
        ll_reg_lead_fb.setOnClickListener(this);
        TextView tvAgreement = (TextView) findViewById(ViewIds.tv_reg_lead_protocal);
        tvAgreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebViewActivity(AppConfig.agreementUrl, "" + getString(StringRes.apps_user_agreement));
            }
        });
        TextView tvPrivacy = (TextView) findViewById(ViewIds.tv_reg_lead_privacy);
        tvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebViewActivity(AppConfig.privacyUrl, "" + getString(StringRes.apps_privacy_policy));
            }
        });
        mTvRegister.setOnClickListener(this);
        ll_reg_lead_fb.setOnClickListener(this);
        // The Facebook entry is shown only when the stored flag equals 1; any other value hides
        // it.
        if (AppPreferences.getInstance().getFbLoginFlag() == 1) {
            ll_reg_lead_fb.setVisibility(View.VISIBLE);
        } else {
            ll_reg_lead_fb.setVisibility(View.GONE);
        }
    }

    /**
     * 注册注销广播
     */
    private void registCloseActivityReceiver() {
        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction("com.alw.CLOSE_ACTIVITY");
        registerReceiver(closeActivityReceiver, closeFilter);
    }

    // 权限成功调用
    @Override
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void needs() {
        // Runs after storage access is granted, but app initialisation also requires
        // READ_PHONE_STATE to be granted already; otherwise nothing happens.
        boolean phoneStatePermission = AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.READ_PHONE_STATE);
        if (phoneStatePermission) {
            BCApplication.getInstance().initPlatformInfo();
            SessionAgent.activateClient(mContext, "jihuo");
            ApiClient.getInstance()
                    .initApp(InitAppResponse.class, this);
        }
    }

    // 权限拒绝调用
    @Override
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void denied() {
        AppUtils.showShortToast("" + getString(StringRes.str_you_have_disabled_the_permissions));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook login result comes back here, so it must be forwarded for the callback
        // registered in onCreate to fire.
        FaceBookLoginManager.getInstance().setOnActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 权限说明调用
    @Override
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showRationale(PermissionRequest request) {
        // Goes straight to the system prompt with no explanation step.
        request.proceed();
    }

    // 权限不再提醒调用
    @Override
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void neverAskAgain() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ViewIds.tv_reg_lead_register) {
            // Registration continues in RegisterActivity, which finishes this screen through the
            // close broadcast once sign-up succeeds.
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (i == ViewIds.ll_reg_lead_fb) {
            FaceBookLoginManager.getInstance().faceBookLogin(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag and the no-title feature are set before super.onCreate and
        // setContentView, because window features must be requested before any content is added.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_register_lead);
        LinearLayout mSurfaceView = (LinearLayout) findViewById(ViewIds.mSurfaceView);
        // Same pattern as in RegisterActivity: one short-lived thread performs the id lookup, and
        // shutdown() lets it end after that task without blocking.
        ExecutorService adIdExecutor = Executors.newSingleThreadExecutor();
        adIdExecutor.execute(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.DONUT)
            public void run() {
                try {

                    mAdid = AdIdProvider.getAdId(getApplicationContext());
                    AppLog.info("adid=========facebook============" + mAdid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adIdExecutor.shutdown();
        initView();
        registCloseActivityReceiver();
        // Runs needs() immediately if storage access is held; otherwise the result comes back
        // through onRequestPermissionsResult.
        RegisterLeadActivityPermissionsDispatcher.needsWithPermissionCheck(this);
        // Registers the Facebook login callback in onCreate so it is in place before a result can
        // reach onActivityResult.
        FaceBookLoginManager.getInstance().initRegisterCallback(this, new OnLoginSuccessListener() {
            @Override
            public void onCancel() {
                AppLog.infoWithTag("Test", "onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                AppLog.infoWithTag("Test", "FacebookException:" + e.getMessage());
                AppLog.infoWithTag("Test", "FacebookException:" + e.getLocalizedMessage());
                AppUtils.showShortToast("Logon failed and retry later");
                // After an authorisation error, any current Facebook access token is cleared by
                // logging out.
                if (e instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        FaceBookLoginManager.getInstance().faceBookLogOut();
                    }
                }
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Each level is checked, and a blank token is dropped silently, so fbLogin is
                // called only with a usable token.
                if (loginResult != null) {
                    AccessToken accessToken = loginResult.getAccessToken();
                    if (accessToken != null) {
                        String token = accessToken.getToken();
                        if (!InputUtils.isBlankText(token)) {
                            AppLog.infoWithTag("Test", "LoginResult: token received");
                            fbLogin(token);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering, such as the one thrown when the receiver is not
        // registered, is swallowed so that teardown continues.
        try {
            unregisterReceiver(closeActivityReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String apiName, Throwable throwable, int statusCode, String errorMsg) {
        // Only a non-blank message is shown; there is no generic fallback text on this screen.
        if (!InputUtils.isBlankText(errorMsg)) {
            AppUtils.showShortToast(errorMsg);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RegisterLeadActivityPermissionsDispatcher.onRequestPermissionsResult(RegisterLeadActivity.this, requestCode, grantResults);
    }

    @Override
    public void onResponeStart(final String apiName) {
        // The loading dialog is shown only for the Facebook login call. Any existing dialog then
        // gets a back-key handler that cancels the request for this apiName.
        if ("/user/fbLogin".equals(apiName)) {
            showLoadingDialog("");
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if(loadingDialog != null){
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().cancelRequestFor(RegisterLeadActivity.this, apiName);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats platform setup and client activation on every resume. Unlike needs(), it does
        // not check READ_PHONE_STATE first.
        BCApplication.getInstance().initPlatformInfo();
        SessionAgent.activateClient(mContext, "jihuo");
    }

    @Override
    public void onSuccess(String apiName, Object model) {
        // Dismisses the dialog before anything else, for every API; only the Facebook login result
        // is acted on.
        dismissLoadingDialog();
        if ("/user/fbLogin".equals(apiName)) {
            if (model != null && (model instanceof UserReturnResponse)) {
                UserReturnResponse userReturnResponse = (UserReturnResponse) model;
                if (userReturnResponse != null) {
                    if (userReturnResponse.getUser() != null) {
                        FaceBookEventUtil.getInstance().logApp_fb_loginEvent();
                        Intent loginIntent = new Intent(mContext, HomeActivity.class);
                        // Passes this screen's own intent extras on to HomeActivity.
                        loginIntent.putExtras(getIntent());
                        startActivity(loginIntent);
                        // Closes this screen and any other registration screen listening for the
                        // action before leaving.
                        sendBroadcast(new Intent("com.alw.CLOSE_ACTIVITY"));
                        finish();
                    } else {
                        // A missing user, or a null response, shows the network error text and
                        // leaves the user on this screen.
                        AppUtils.showShortToast("" + getString(StringRes.str_network_b));
                    }
                } else {
                    AppUtils.showShortToast("" + getString(StringRes.str_network_b));
                }
            }
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

}
