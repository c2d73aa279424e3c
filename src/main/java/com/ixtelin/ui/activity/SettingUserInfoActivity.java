/*
 * Account screen that fills in the current user's id, account and password, opens
 * ModifyPasswordActivity from the password row, and shows a dialog of build and environment
 * details after rapid taps on a hint view. The tap counter and flag are shared between the click
 * handler and a delayed reset posted on the main thread. The screen closes from the back arrow or
 * on a CloseScreenEvent from EventBus, registered in onCreate and unregistered in onDestroy.
 */
package com.ixtelin.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import agent.core.SessionAgent;

import com.base.model.ContentItem;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.base.widget.NotificationDialogFragment;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.holder.CloseScreenEvent;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.AppUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SettingUserInfoActivity extends BCBaseActivity {
    /**
     * Taps in the current one-second window; it is reset to 0 by the delayed task and after the
     * dialog is shown.
     */
    private int onClickCount = 0;
    private boolean isShowConfig = false;

    private void showConfigDialog() {
        // These defaults stay in the dialog if the package lookup throws: an empty name and code
        // 0, with the exception only printed.
        String versionName = "";
        int versionCode = 0;

        try {
            PackageInfo packInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = packInfo.versionName;
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ContentItem contentItem = new ContentItem();
        contentItem.setImagePath(getString(StringRes.app_name));
        // All details go into a single title string, with each line separated by a <br> marker
        // rather than a newline.
        contentItem.setTitle("渠道号：" + BCApplication.getInstance().getFid()
                + "<br>发版时间：" + BCApplication.getInstance().getReleaseChannel()
                + "<br>版本号：" + BCApplication.getInstance().getVersionName()
                + "<br>versionName：" + versionName
                + "<br>versionCode：" + versionCode
                + "<br>product：" + BCApplication.getInstance().getProduct()
                + "<br>环境：" + AppUtils.getLauncherUri()
                + "<br>Log开关：" + AppLog.enabled
                + "<br>包名：" + getPackageName()
        );
        // One button labelled with the OK string, and pressing it just dismisses the dialog; a
        // cancel does nothing.
        contentItem.setCount(1);
        ArrayList<String> tags = new ArrayList<String>();
        tags.add(getString(StringRes.str_ok));
        contentItem.setTags(tags);
        showNotificationDialog(contentItem,
                new NotificationDialogFragment.DialogActionListener() {

                    @Override
                    public void OnClick(NotificationDialogFragment dialog, ContentItem contentItem, View rootView, int backType) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(NotificationDialogFragment dialog) {

                    }
                });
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
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.setting_user_info_layout);
        EventBus.getDefault().register(this);
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.action_bar_fragment);
        actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View leftView) {
                SessionAgent.sendEvent(mContext, "btnBack");
                SettingUserInfoActivity.this.finish();
            }
        });
        actionBarFragment.setTitle(StringRes.str_account_info);


        User user = BCApplication.getInstance().getCurrentUser();
        // With no current user the three fields are left unset, but the rest of the screen still
        // works.
        if (user != null) {
            ((TextView) findViewById(ViewIds.setting_user_info_id)).setText(user.getId());//uid
            ((TextView) findViewById(ViewIds.setting_userinfo_username)).setText(user.getAccount());//用户名
            ((TextView) findViewById(ViewIds.setting_userinfo_passwd)).setText(user.getPassword());//密码
        }


        LinearLayout changePasswordLayout = (LinearLayout) findViewById(ViewIds.setting_userinfo_passwd_layout);
        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionAgent.sendEvent(mContext, "modifyPasswordClick");
                Intent changePasswordIntent = new Intent(mContext, ModifyPasswordActivity.class);
                startActivity(changePasswordIntent);
            }
        });

        // More than three taps within a second show the build configuration dialog
        TextView userInfoHintView = (TextView) findViewById(ViewIds.setting_userinfo_hint);
        userInfoHintView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the first tap of a window posts the reset, and it runs 1000 ms later on the
                // main thread. For example, taps at 0, 150, 300 and 450 ms give counts 1 to 4, and
                // the fourth shows the dialog. Three taps followed by one at 1100 ms start over,
                // because the reset at 1000 ms cleared the count and that tap counts as 1.
                if (0 == onClickCount) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            isShowConfig = false;
                            onClickCount = 0;
                        }
                    }, 1000);
                }
                ++onClickCount;
                if (onClickCount > 3) {
                    isShowConfig = true;
                }

                if (isShowConfig) {
                    showConfigDialog();
                    // Clears the window after showing the dialog. The reset posted by the window's
                    // first tap is still pending, so it can clear the count of the next window
                    // earlier than one second.
                    onClickCount = 0;
                    isShowConfig = false;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(CloseScreenEvent closeScreenEvent) {
        finish();
    }
}
