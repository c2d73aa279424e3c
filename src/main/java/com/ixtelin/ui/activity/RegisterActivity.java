/*
 * Collects the age and gender for a new account, sends the registration request and opens the home
 * screen when the server returns a user. initView fills an age wheel and gender toggles that keep
 * mItem and gender up to date, and the register button passes them to userRegister. ApiClient
 * reports back through the HttpCallback methods, which show or hide a loading dialog and handle
 * failures. In parallel, onCreate fetches an advertising id on a worker thread, registers a close
 * broadcast receiver and starts the storage-permission flow through
 * RegisterActivityPermissionsDispatcher. That flow runs app initialisation in needs() once access
 * is granted.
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
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import agent.core.SessionAgent;

import com.base.BaseApplication;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.AdIdProvider;
import com.ixtelin.BCApplication;
import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.config.ConfigFlags;
import com.ixtelin.model.LocationInfo;
import com.ixtelin.model.request.RegisterRequest;
import com.ixtelin.model.response.InitAppResponse;
import com.ixtelin.model.response.UserReturnResponse;
import com.ixtelin.third.fackbook.FaceBookEventUtil;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.AnalyticsHelper;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.util.WheelView;
import com.ixtelin.widget.dialog.TestEnvDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RegisterActivity extends BCBaseActivity implements
        HttpCallback, OnClickListener {

    /**
     * Gender codes sent in RegisterRequest; the analytics event in onSuccess maps 0 to "man" and
     * any other value to "woman".
     */
    private static final int GENDER_MEN = 0;
    private static final int GENDER_WOMEN = 1;
    private String mobile, smsCode;
    /**
     * Age sent on registration, kept in step with the wheel. The default 25 matches the initial
     * wheel position: index 7 of the list 18, 19, … is 18 + 7 = 25.
     */
    private int mItem = 25;
    private WheelView mWheelView;
    private TextView btn_men_tv, btn_women_tv;
    /**
     * Finishes this screen when the shared close action is broadcast, including the broadcast this
     * activity sends itself in startHomeActivity. Registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.alw.CLOSE_ACTIVITY".equals(intent.getAction())) {
                finish();
            }
        }
    };
    private RadioButton btnMen = null;
    private RadioButton btnWomen = null;
    private Button btnOk = null;
    private int gender = 0;
    /**
     * Taps counted by clickEnterTest; it is reset to 0 one second after the first tap of a run, or
     * when the test dialog opens.
     */
    private int onClickCount = 0;
    private boolean isShowConfig = false;
    /**
     * Written by the advertising-id worker thread and read on the main thread in userRegister,
     * hence volatile. It stays null until the lookup finishes, or if the lookup throws.
     */
    private volatile String mAdid;

    /**
     * 点击进入测试
     */
    private void clickEnterTest() {
        // Only the first tap of a run schedules the reset, so every tap in the run must land
        // within 1000 ms of that first tap.
        if(onClickCount == 0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowConfig = false;
                    onClickCount = 0;
                }
            },1000);
        }
        onClickCount++;
        // The dialog needs more than three taps. For example, four quick taps raise the count to
        // 4, set the flag and open the test dialog. Three taps followed by a pause are wiped by
        // the delayed reset.
        if(onClickCount > 3){
            isShowConfig = true;
        }
        // Clears both counters before showing the dialog so the next run of taps starts from zero.
        if(isShowConfig){
            onClickCount = 0;
            isShowConfig = false;
            TestEnvDialog.newInstance().showDialog(getSupportFragmentManager(), this);
        }
    }

    private void initView() {
        RelativeLayout rv_reg_layout = findViewById(ViewIds.rv_reg_layout);
        rv_reg_layout.setOnClickListener(this);
        TextView btn_login = findViewById(ViewIds.btn_login);
        btn_login.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SessionAgent.sendEvent(mContext, "loginBtnClick");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        TextView tv_protocal = findViewById(ViewIds.btn_protocal);
        tv_protocal.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        mWheelView = findViewById(ViewIds.wheelView);
        // The items must be set before setSeletion so that index 7 refers to an existing entry.
        after();
        mWheelView.setSeletion(7);
        mWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                try {
                    // Wheel items are the strings "18" to "99" built in after(), so they parse to
                    // the age shown. If parsing fails, mItem keeps its previous value.
                    mItem = Integer.parseInt(item);
                    AppLog.info(selectedIndex + "注册选择的年龄" + item + "传值的年龄" + mItem);
                } catch (Exception e) {
                }
            }
        });
        findViewById(ViewIds.btn_men_layout).setOnClickListener(this);
        findViewById(ViewIds.btn_women_layout).setOnClickListener(this);
        btn_men_tv = findViewById(ViewIds.btn_men_tv);
        btn_women_tv = findViewById(ViewIds.btn_women_tv);
        btnMen = findViewById(ViewIds.btn_men);
        btnWomen = findViewById(ViewIds.btn_women);
        btnOk = findViewById(ViewIds.btn_register);
        btnOk.setOnClickListener(this);
        // Starts with men selected and the register button enabled, which matches the gender
        // field's default of GENDER_MEN.
        gender = GENDER_MEN;
        btnMen.setChecked(true);
        btnWomen.setChecked(false);
        btn_men_tv.setTextColor(getResources().getColor(ColorRes.color_367DFF));
        btnOk.setEnabled(true);

    }

    /**
     * 注册注销广播
     */
    private void registCloseActivityReceiver() {
        IntentFilter closeFilter = new IntentFilter("com.alw.CLOSE_ACTIVITY");
        registerReceiver(closeActivityReceiver, closeFilter);
    }

    /**
     * Prepares the application's primary loader before HomeActivity starts. It then broadcasts the
     * close action so that other registration screens listening for it, such as
     * RegisterLeadActivity, also finish.
     */
    private void startHomeActivity() {
        Intent intent = new Intent(mContext, HomeActivity.class);
        BCApplication.getInstance().initPrimaryLoader();
        startActivity(intent);
        sendBroadcast(new Intent("com.alw.CLOSE_ACTIVITY"));
        finish();
    }

    /**
     * Builds the request from the given age, the current gender, the application's last location
     * and mAdid, which may still be null. The result comes back asynchronously through
     * onResponeStart and then onSuccess or onFailure.
     */
    private void userRegister(int age) {
        LocationInfo mLocationInfo = BCApplication.getInstance().getLocation();
        RegisterRequest request = new RegisterRequest(age, gender, mLocationInfo, mAdid);
        ApiClient.getInstance().register(request, UserReturnResponse.class,
                this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registCloseActivityReceiver in onCreate; the receiver is registered exactly
        // once per instance.
        unregisterReceiver(closeActivityReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRestoreInstanceState(savedInstanceState);
        setContentView(LayoutIds.register_v2_layout);
        ActionBarFragment fragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.action_bar_fragment);
        fragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View v) {
                SessionAgent.sendEvent(mContext, "btnBack");
                onBackPressed();
            }
        });
        fragment.setTitle("");

        // The advertising-id lookup runs on its own single thread so it stays off the UI thread.
        // shutdown() lets the queued task finish and then lets the thread end, without waiting for
        // it.
        ExecutorService adIdExecutor = Executors.newSingleThreadExecutor();
        adIdExecutor.execute(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.DONUT)
            public void run() {
                try {

                    mAdid = AdIdProvider.getAdId(getApplicationContext());
                    AppLog.info("adid=====================" + mAdid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adIdExecutor.shutdown();
        // Extras passed by the caller; each is null when the intent does not carry it.
        mobile = getIntent().getStringExtra("mobile");
        smsCode = getIntent().getStringExtra("smsCode");
        initView();
        registCloseActivityReceiver();
        // Runs needs() at once if storage access is already granted. Otherwise it asks the user
        // and reports the answer through onRequestPermissionsResult.
        RegisterActivityPermissionsDispatcher.needsWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which acts only on its own request code and routes
        // to needs(), denied() or neverAskAgain().
        RegisterActivityPermissionsDispatcher.onRequestPermissionsResult(RegisterActivity.this, requestCode, grantResults);
    }

    @Override
    public void onFailure(String apiName, Throwable throwable, int statusCode,
                          String errorMsg) {
        // A non-blank server message is shown for any API. The generic failure text is used only
        // for register or mobile-login calls that return a blank message.
        if (!InputUtils.isBlankText(errorMsg)) {
            AppUtils.showShortToast(errorMsg);
        } else {
            if ("/user/register".equals(apiName)
                    || "/user/mobileLogin".equals(apiName)) {
                AppUtils.showShortToast(""
                        + getString(StringRes.str_registration_failed));
            }
        }
        // Always dismisses the dialog, matching the one onResponeStart shows for the same calls.
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String apiName, Object model) {
        dismissLoadingDialog();
        // Responses for other API names, such as the one started by initApp in needs(), are
        // ignored here apart from closing the dialog.
        if ("/user/register".equals(apiName)
                || "/user/mobileLogin".equals(apiName)) {
            if (model != null && model instanceof UserReturnResponse) {
                UserReturnResponse response = (UserReturnResponse) model;
                if (response != null) {
                    // A response with no user counts as a failed registration. Only a non-null
                    // user records the sign-up, marks the app as signed in and moves on to the
                    // home screen.
                    if (response.getUser() != null) {
                        StatisticsManager.getInstance().onUserRegistered();
                        FaceBookEventUtil.getInstance().logApp_regEvent();
                        BCApplication.getInstance().setSignedIn(true);
                        AnalyticsHelper.trackEvent(this, "Server_Common_SignUp", "Gender", gender == 0 ? "man" : "woman");
                        startHomeActivity();
                    } else {
                        AppUtils.showShortToast(""
                                + getString(StringRes.str_registration_failed));
                    }
                } else {
                    AppUtils.showShortToast(""
                            + getString(StringRes.str_registration_failed));
                }
            } else {
                AppUtils.showShortToast(""
                        + getString(StringRes.str_registration_failed));
            }
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onResponeStart(final String apiName) {
        // The dialog is shown only for register and mobile-login calls, which are the calls that
        // onSuccess and onFailure handle.
        if ("/user/register".equals(apiName)) {
            showLoadingDialog("");
        }else if("/user/mobileLogin".equals(apiName)){
            showLoadingDialog("");
        }
        // Any existing loading dialog gets a back-key handler that cancels the pending request for
        // this apiName.
        LoadingDialog loadingDialog = getLoadingDialog();
        if(loadingDialog != null){
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().cancelRequestFor(RegisterActivity.this, apiName);
                }
            });
        }

    }

    public void after() {
        List<String> items = new ArrayList<String>();
        // Builds 82 age entries, from 18 to 99 inclusive, as strings for the wheel.
        for (int i = 18; i < 100; i++) {
            items.add(i + "");
        }
        mWheelView.setItems(items);
    }

    @Override
    public void onClick(View v) {
        if (ViewIds.btn_register == v.getId()) {
            // Sends whatever age the wheel last reported, or 25 if the user never moved it.
            userRegister(mItem);
        } else if (ViewIds.rv_reg_layout == v.getId()) {
            // The hidden test-environment tap sequence works only when logging is enabled in
            // ConfigFlags.
            if (ConfigFlags.logEnabled) {
                clickEnterTest();
            }
        } else if (v.getId() == ViewIds.btn_men_layout) {
            // Each gender choice updates three things together: the stored code, the two radio
            // buttons and the label colours. The chosen label is highlighted and the other is set
            // to the neutral colour.
            gender = GENDER_MEN;
            btnMen.setChecked(true);
            btnWomen.setChecked(false);
            btn_men_tv.setTextColor(getResources().getColor(ColorRes.color_367DFF));
            btn_women_tv
                    .setTextColor(getResources().getColor(ColorRes.color_8b8b8b));
            btnOk.setEnabled(true);

        } else if (v.getId() == ViewIds.btn_women_layout) {
            gender = GENDER_WOMEN;
            btnMen.setChecked(false);
            btnWomen.setChecked(true);
            btn_women_tv.setTextColor(getResources().getColor(ColorRes.color_E106FF));
            btn_men_tv
                    .setTextColor(getResources().getColor(ColorRes.color_8b8b8b));
            btnOk.setEnabled(true);
        }

    }

    // 权限成功调用
    @Override
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void needs() {
        // Storage access alone is not enough. Platform info, client activation and the initApp
        // call run only if READ_PHONE_STATE is also already granted; otherwise this method does
        // nothing.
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

    // 权限说明调用
    @Override
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showRationale(PermissionRequest request) {
        // Skips any custom explanation and goes straight to the system permission prompt.
        request.proceed();
    }

    // 权限不再提醒调用
    @Override
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void neverAskAgain() {

    }
}
