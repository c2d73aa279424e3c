/*
 * Settings screen whose six rows all go through onClick, which logs an analytics event and opens
 * an activity, a web page from the application's cached config, or the logout confirmation. Logout
 * is sent through ApiClient with this activity as its HttpCallback. onResponeStart shows a loading
 * dialog that can cancel the request, onSuccess and onFailure dismiss it, and a reply with
 * isSucceed 1 calls restartLogin. The screen closes on back, on a "com.alw.CLOSE_ACTIVITY"
 * broadcast, or on a CloseScreenEvent from EventBus; both registrations made in onCreate are
 * undone in onDestroy.
 */
package com.ixtelin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import agent.core.SessionAgent;

import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.widget.LoadingDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.config.AppConfig;
import com.ixtelin.holder.CloseScreenEvent;
import com.ixtelin.model.AboutCfg;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.response.CheckVersionResponse;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.dialog.CommonDialogFragment;

public class SettingActivity extends BCBaseActivity implements HttpCallback, View.OnClickListener {
    private RelativeLayout rv_setting_userinfo;
    private RelativeLayout rv_setting_safety;
    private RelativeLayout rv_setting_help;
    private RelativeLayout rv_setting_about;
    private RelativeLayout rv_setting_switch_user;
    private RelativeLayout rv_setting_online_service;


    /**
     * Registered in onCreate for the close action. It goes through onBackPressed instead of finish
     * so that the cached version check is also cleared, just as on a back press.
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.alw.CLOSE_ACTIVITY".equals(action)) {
                onBackPressed();
            }
        }
    };

    /**
     * 显示切换用户提示框
     */
    private void changeUser() {
        final String[] data = new String[]{getString(StringRes.str_logout_describe),
                getString(StringRes.str_notification_message),
                getString(StringRes.str_notification_desc),
                getString(StringRes.str_ok), getString(StringRes.str_cancel)};
        // Cancelling does nothing. Only confirming logs the event and sends the logout request,
        // whose outcome comes back through this activity's onResponeStart, onSuccess and
        // onFailure.
        final CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(5, data,
                new CommonDialogFragment.DialogActionListener() {
                    @Override
                    public void onClickOk() {
                        SessionAgent.sendEvent(mContext, "changeUserBtnClick");
                        // The reply is parsed as ReturnMsgResponse. The callbacks recognise this
                        // call by the api name "/user/logout", so that string and this request
                        // have to stay in step.
                        ApiClient.getInstance().logout(ReturnMsgResponse.class, SettingActivity.this);
                    }

                    @Override
                    public void onClickCancal() {

                    }
                });
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Must run after setContentView, because the rows are looked up in setting_layout. A missing
     * id returns null, and setOnClickListener would then throw.
     */
    private void initView() {
        rv_setting_userinfo = (RelativeLayout) findViewById(ViewIds.rv_setting_userinfo);
        rv_setting_safety = (RelativeLayout) findViewById(ViewIds.rv_setting_safety);
        rv_setting_help = (RelativeLayout) findViewById(ViewIds.rv_setting_help);
        rv_setting_online_service = (RelativeLayout) findViewById(ViewIds.rv_setting_online_service);
        rv_setting_about = (RelativeLayout) findViewById(ViewIds.rv_setting_about);
        rv_setting_switch_user = (RelativeLayout) findViewById(ViewIds.rv_setting_switch_user);

        rv_setting_userinfo.setOnClickListener(this);
        rv_setting_safety.setOnClickListener(this);
        rv_setting_help.setOnClickListener(this);
        rv_setting_online_service.setOnClickListener(this);
        rv_setting_about.setOnClickListener(this);
        rv_setting_switch_user.setOnClickListener(this);
    }

    @Override
    protected boolean canShowHeadMenu() {
        UserBase user = BCApplication.getInstance().getCurrentUser();
        if (user != null) {
            if (user.getGender() == 1) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Clears the CheckVersionResponse kept on the application each time the screen is left.
        // The action-bar back arrow and the close broadcast both route here, so every exit except
        // finish() by CloseScreenEvent drops it.
        BCApplication.getInstance().setCheckVersion((CheckVersionResponse) null);
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each row is told apart by its view id, and each branch logs its own analytics event
        // except online service, about and switch user.
        if (viewId == ViewIds.rv_setting_userinfo) {
            SessionAgent.sendEvent(mContext, "settingUserInfoClick");
            Intent userInfoActivity = new Intent(getApplicationContext(), SettingUserInfoActivity.class);
            startActivity(userInfoActivity);
        } else if (viewId == ViewIds.rv_setting_safety) {
            SessionAgent.sendEvent(mContext, "securityCenterClick");

            // The security center and help rows depend on the config cached on the application. If
            // it or its AboutCfg is null, the click only logs the event and opens nothing. The URL
            // is passed on without a null check.
            GetConfigInfoResponse configInfoResponse = BCApplication.getInstance().getConfigInfo();
            if (configInfoResponse != null) {
                AboutCfg aboutCfg = configInfoResponse.getAboutCfg();
                if (aboutCfg != null) {
                    String url = aboutCfg.getSecurityCenter();
                    showWebViewActivity(url, "安全中心");
                }
            }
        } else if (viewId == ViewIds.rv_setting_help) {
            SessionAgent.sendEvent(mContext, "helpAnswerClick");
            GetConfigInfoResponse configInfoResponse = BCApplication.getInstance().getConfigInfo();
            if (configInfoResponse != null) {
                AboutCfg aboutCfg = configInfoResponse.getAboutCfg();
                if (aboutCfg != null) {
                    String url = aboutCfg.getHelpAnswer();
                    showWebViewActivity(url, "" + getString(StringRes.setting_help_feedback));
                }
            }
        } else if (viewId == ViewIds.rv_setting_online_service) {
            // The online service row uses the static AppConfig.faqUrl rather than the cached
            // config, so it opens even when no config has been loaded.
            Intent helpFeedbackActivity = new Intent(getApplicationContext(), HelpFeedbackActivity.class);
            helpFeedbackActivity.putExtra("url", AppConfig.faqUrl);
            startActivity(helpFeedbackActivity);
        } else if (viewId == ViewIds.rv_setting_about) {
            Intent aboutActivity = new Intent(getApplicationContext(), AboutActivity.class);
            startActivity(aboutActivity);
        } else if (viewId == ViewIds.rv_setting_switch_user) {
            changeUser();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.setting_layout);
        // Needed so onEventMainThread receives CloseScreenEvent; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        // findFragmentById returns null if setting_layout has no action_bar_fragment, and the next
        // call would then throw.
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.action_bar_fragment);
        actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View leftView) {
                SessionAgent.sendEvent(mContext, "btnBack");
                onBackPressed();
            }
        });

        actionBarFragment.setTitle(StringRes.str_setting);

        final IntentFilter closeActivityFilter = new IntentFilter("com.alw.CLOSE_ACTIVITY");
        registerReceiver(closeActivityReceiver, closeActivityFilter);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregistrations share one try, so an exception from EventBus skips
        // unregisterReceiver; the exception is only printed.
        try {
            EventBus.getDefault().unregister(this);
            unregisterReceiver(closeActivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers a posted CloseScreenEvent to this method on the main thread, which
     * finishes the screen without clearing the version check.
     */
    public void onEventMainThread(CloseScreenEvent closeScreenEvent) {
        finish();
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Any failed request lands here, so the loading dialog is dismissed and the message given
        // by the HTTP layer is shown as a toast.
        dismissLoadingDialog();
        AppUtils.showShortToast(strMsg);
    }

    @Override
    public void onLoading(String apiName, long completedSize, long totalSize) {

    }

    @Override
    public void onResponeStart(final String apiName) {
        // The loading dialog is shown only for logout. The back-cancel listener is attached to
        // whatever loading dialog exists, and cancelling it cancels only the request named by
        // apiName for this activity.
        if ("/user/logout".equals(apiName)) {
            showLoadingDialog("");
        }
        final LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().cancelRequestFor(SettingActivity.this, apiName);
                }
            });
        }
    }

    @Override
    public void onSuccess(String apiName, Object obj) {
        dismissLoadingDialog();
        // A version check reply is stored on the application and raises the update flag only when
        // isUpdate is 1. onBackPressed later clears the stored reply.
        if (obj instanceof CheckVersionResponse) {
            CheckVersionResponse checkVersionResponse = (CheckVersionResponse) obj;
            if (checkVersionResponse != null) {
                if (checkVersionResponse.getIsUpdate() == 1) {
                    BCApplication bcApplication = BCApplication.getInstance();
                    bcApplication.setCheckVersion(checkVersionResponse);
                    if (checkVersionResponse.getIsUpdate() == 1) {
                        bcApplication.setUpdateFlag(true);
                    }
                }
            }
        } else if ("/user/logout".equals(apiName)) {
            // For logout, the server message is always shown, and only isSucceed 1 calls
            // restartLogin. For example, isSucceed 0 shows the message and leaves the user on this
            // screen. A null or differently typed reply shows the network error string instead.
            if (obj != null && obj instanceof ReturnMsgResponse) {
                ReturnMsgResponse msgResponse = (ReturnMsgResponse) obj;
                if (msgResponse != null) {
                    int isSucceed = msgResponse.getIsSucceed();
                    AppUtils.showShortToast(msgResponse.getMsg());
                    if (isSucceed == 1) {
                        restartLogin();
                    }
                } else {
                    AppUtils.showShortToast("" + getString(StringRes.str_network_b));
                }
            } else {
                AppUtils.showShortToast("" + getString(StringRes.str_network_b));
            }
        }
    }
}
