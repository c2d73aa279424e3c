/*
 * Serves as the shared base for the app's screens, and it builds on BaseActivity. In onCreate it
 * prepares the window and status bar, copies saved session state from the bundle back into the
 * BCApplication singleton, and creates a broadcast receiver for HTTP error actions. That receiver
 * is registered in onStart while isRegisterReceiver is set. onStop unregisters it when this screen
 * is no longer the top task activity, and onDestroy drops it. onResume, and main-thread EventBus
 * events, refresh a single HeadMenuView fed from MessageDbManager. The rest are helpers that start
 * other screens, plus network flows for calls, red packets, service checks, version updates and
 * avatar upload.
 */
package com.ixtelin.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import agent.core.SessionAgent;
import com.statusbar.library.StatusBarUtils;
import com.base.BaseApplication;
import com.base.model.ContentItem;
import com.base.ui.BaseActivity;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.util.date.DateUtils;
import com.base.file.ApiInitializer;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.ImageSelectDialog;
import com.base.widget.LoadingDialog;
import com.base.widget.NotificationDialogFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.ixtelin.AnimRes;
import com.ixtelin.BCApplication;
import com.ixtelin.ColorRes;
import com.ixtelin.DimenRes;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.OtherCfg;
import com.ixtelin.model.PlatformInfo;
import com.ixtelin.model.ServiceConfig;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.db.DBHeadMenu;
import com.ixtelin.model.request.FollowRequest;
import com.ixtelin.model.request.ServiceConfigRequest;
import com.ixtelin.model.request.UploadImgRequest;
import com.ixtelin.model.request.VideoChatLaunchRequest;
import com.ixtelin.model.response.CheckVersionResponse;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.GetRegisterQAResponse;
import com.ixtelin.model.response.GetYuanfenResponse;
import com.ixtelin.model.response.RedWrapReceiveResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.model.response.UploadImgResponse;
import com.ixtelin.model.response.UserReturnResponse;
import com.ixtelin.model.response.VideoChatLaunchResponse;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.CloseHeadMenuEvent;
import com.ixtelin.holder.HeadMenuUpdateEvent;
import com.ixtelin.holder.IndexHolder;
import com.ixtelin.holder.IndexedTag;
import com.ixtelin.holder.LogoutEvent;
import com.ixtelin.profile.ProfileOptionCache;
import com.ixtelin.push.PushDispatcher;
import com.ixtelin.realcall.VideoChatActivity;
import com.ixtelin.realcall.VideoConfig;
import com.ixtelin.realcall.VideoInvitationActivity;
import com.ixtelin.realcall.VoiceChatActivity;
import com.ixtelin.service.DownloadService;
import com.ixtelin.ui.activity.BuySecondLevelActivity;
import com.ixtelin.ui.activity.BuyServiceActivity;
import com.ixtelin.ui.activity.CallChatActivity;
import com.ixtelin.ui.activity.CallChatCameraActivity;
import com.ixtelin.ui.activity.CharmActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.IdentityAuthActivity;
import com.ixtelin.ui.activity.ImagePreviewActivity;
import com.ixtelin.ui.activity.LoginActivity;
import com.ixtelin.ui.activity.MatchMsgBoxActivity;
import com.ixtelin.ui.activity.MatchSuccessActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.MyAuthenticationActivity;
import com.ixtelin.ui.activity.MyDiamondActivity;
import com.ixtelin.ui.activity.MyDiamondVerticalActivity;
import com.ixtelin.ui.activity.OnlinePrivateVideoPlayActivity;
import com.ixtelin.ui.activity.PKNewActivity;
import com.ixtelin.ui.activity.PayWebViewActivity;
import com.ixtelin.ui.activity.PhoneLoginActivity;
import com.ixtelin.ui.activity.PhoneVerificationPayedActivity;
import com.ixtelin.ui.activity.RegisterActivity;
import com.ixtelin.ui.activity.RegisterLeadActivity;
import com.ixtelin.ui.activity.UpHeadActivity;
import com.ixtelin.ui.activity.UserSpaceInfoActivity;
import com.ixtelin.ui.activity.VideoActivity;
import com.ixtelin.ui.activity.VisitorMeActivity;
import com.ixtelin.ui.activity.WebViewActivity;
import com.ixtelin.ui.activity.WelcomeActivity;
import com.ixtelin.ui.activity.WhoLoveMeActivity;
import com.ixtelin.ui.activity.WindowTopActivity;
import com.ixtelin.util.AnalyticsHelper;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.util.settings.AppPreferences;
import com.ixtelin.widget.HeadMenuView;
import com.ixtelin.widget.SlideAnimation;
import com.ixtelin.widget.dialog.CommonDialogFragment;
import com.ixtelin.widget.dialog.DownloadProgressDialog;
import com.ixtelin.widget.dialog.PayInterceptDialog;
import com.ixtelin.widget.dialog.PublicHintDialog;
import com.ixtelin.widget.dialog.RedWrapGetDialog;
import com.ixtelin.widget.dialog.VipOpenHintDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher pairs this annotation with the BCBaseActivityPermissionsDispatcher helper.
 * Its needsWithPermissionCheck asks for RECORD_AUDIO and CAMERA, and its result routing calls
 * needs, denied, neverAskAgain or showRationale below.
 */
@RuntimePermissions
public abstract class BCBaseActivity extends BaseActivity {

    /**
     * Marker stored in ContentItem.url to tag a notification as the update prompt.
     * showNotificationDialog compares against it to find and replace an earlier update dialog.
     */
    private static final String NOTIF_ACTION_NAME_UPDATEAPP = "updateApp";
    /**
     * Static, so one update dialog reference is shared by every screen built on this class.
     * Showing a new update prompt on any screen dismisses the one recorded here first.
     */
    private static NotificationDialogFragment updateVersionDialog;
    /**
     * Containers that can host mMenuWindow. setHeadMenuLinear and setHeadMenuTopViewLinear empty
     * both before attaching, so the menu view sits in at most one of them.
     */
    private LinearLayout linearLayout;
    private LinearLayout linearLayoutTop;

    /**
     * Defaults to true. It is only read and written through its accessor pair; nothing else in
     * this class consults it.
     */
    private boolean isInitViewShowMenu = true;
    /**
     * 广播接收者在onStart中是否需要重新注册
     */
    private boolean isRegisterReceiver = false;

    /**
     * Created lazily and only once by registerHttpErrorReceiver. onDestroy sets it back to null
     * after a successful unregister.
     */
    private BroadcastReceiver mHttpErrorReceiver = null;
    /**
     * A single HeadMenuView per screen, created on demand. It is moved between containers rather
     * than recreated, which keeps its shown messages across container changes.
     */
    private HeadMenuView mMenuWindow = null;

    @Override
    public String getActivityName() {
        // For a subclass this yields its own simple name, for example "HomeActivity", not the base
        // class name.
        return getClass().getSimpleName();
    }

    /**
     * 说Hi支付拦截弹窗
     */
    private void setSayHelloPaymentIntercept(String title){
        // Built when a say-hello broadcast reports code -30. The title comes from the server
        // message, and the two body lines come from fixed string resources.
        PayInterceptDialog sayHiInterceptDialog = PayInterceptDialog.newInstance();
        StringBuilder text1 = new StringBuilder();
        text1.append(""+getString(StringRes.str_home_greet_tips_two));
        StringBuilder text2 = new StringBuilder();
        text2.append(""+getString(StringRes.str_home_greet_tips));
        sayHiInterceptDialog.setContent(title,text1.toString(),text2.toString());
        sayHiInterceptDialog.setListener(new PayInterceptDialog.PayInterceptListener() {
            @Override
            public void onClickOk() {
                // renewFlag 0 with source 50. checkUmengClientVIP maps 50 to the "show_hi"
                // analytics source before the purchase screen appears.
                jumpBuyService(0, 50);
            }

            @Override
            public void onClickCancal() {

            }
        });
        // This tag differs from the "dialog" tag used elsewhere, so showing this dialog does not
        // remove other notification dialogs.
        sayHiInterceptDialog.show(getSupportFragmentManager(),"memberInterceptDialog");
    }

    /**
     * 设置状态栏颜色
     **/
    private void setTranslucentStatusKitkat(boolean on, boolean titleBarBgIsRed) {
        // With on=true the window draws its own status bar background and translucency is cleared,
        // so a solid colour can be set. Subclass checks are tried first: CharmActivity, then the
        // voice and invitation screens, then WindowTopActivity. Only after those does
        // titleBarBgIsRed pick between transparent (HomeActivity), title_bg and
        // default_activity_bg.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        if (on) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (this instanceof CharmActivity) {
                win.setStatusBarColor(getResources().getColor(ColorRes.color_FF3B67));
            } else if(this instanceof VoiceChatActivity || this instanceof VideoInvitationActivity){
                win.setStatusBarColor(getResources().getColor(ColorRes.voice_page_color));
            } else if(this instanceof WindowTopActivity){
                win.setStatusBarColor(getResources().getColor(ColorRes.gift_color));
            } else {
                if (titleBarBgIsRed) {
                    if (this instanceof HomeActivity) {
                        win.setStatusBarColor(getResources().getColor(ColorRes.transparent));
                    } else {
                        win.setStatusBarColor(getResources().getColor(ColorRes.title_bg));
                    }
                } else {
                    win.setStatusBarColor(getResources().getColor(ColorRes.default_activity_bg));
                }
            }
        } else {
            // With on=false only the FLAG_LAYOUT_NO_LIMITS bit is removed, on the attribute copy.
            // Other flags and the status bar colour are left as they are.
            winParams.flags &= ~bits;
        }
        // Writing the attributes back applies the cleared bit in the off case. In the on case the
        // flags were already changed through addFlags and clearFlags.
        win.setAttributes(winParams);
    }
    /**
     * 照片拦截弹窗，点击上传
     */
    private void showUploadPhotoDialog(String message){
        // Shown when a say-hello attempt fails with code -40 and the avatar is not in a pending
        // state. Confirming starts uploadImage; cancelling does nothing.
        CommonDialogFragment fragment = CommonDialogFragment.newInstance(
                5, new String[]{
                        getString(StringRes.dialog_yy_hint),
                        message,
                        "",
                        "confirm",
                        "cancel"}, new CommonDialogFragment.DialogActionListener() {
                    @Override
                    public void onClickOk() {
                        uploadImage();
                    }

                    @Override
                    public void onClickCancal() {
                    }
                });
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 请求发起通话
     *
     * @param obtainFrom  表示从哪里发起的
     */
    private void voiceChatRequest(UserBase user, int type, int obtainFrom) {
        // A null user returns before any request, so no loading dialog appears.
        if (user == null) return;
        // Only one call at a time: while a voice chat is active the user just sees a toast.
        if (PushDispatcher.getInstance().isVoiceChatting()) {
            AppUtils.showShortToast(""+getString(StringRes.str_voice_chat_enabled));
            return;
        }
        // The server is told whether the media permission is held. Code 1 means missing and 2
        // means granted. Type 1 checks only CAMERA, type 2 only RECORD_AUDIO, and any other type
        // always sends 1. Example: a voice call (type 2) with the microphone granted sends 2.
        int havePermission;
        if(type == 1){
            havePermission = !AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.CAMERA) ? 1 : 2;
        } else if(type == 2){
            havePermission = !AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.RECORD_AUDIO) ? 1 : 2;
        } else {
            havePermission = 1;
        }
        VideoChatLaunchRequest request = new VideoChatLaunchRequest(user.getId(), type, obtainFrom,havePermission);
        // onResponeStart shows the loading dialog, and both onSuccess and onFailure dismiss it
        // before anything else. Every outcome therefore clears the spinner.
        ApiClient.getInstance().sendVideoChat(request, VideoChatLaunchResponse.class, new HttpCallback() {
            @Override
            public void onSuccess(String tag, Object object) {
                dismissLoadingDialog();
                // Callbacks are matched by request path, so a success tagged with another path is
                // ignored after the dialog is dismissed.
                if ("/msg/sendVideoChat".equals(tag)) {
                    if (object instanceof VideoChatLaunchResponse) {
                        VideoChatLaunchResponse videoChatLaunchResponse = (VideoChatLaunchResponse) object;
                        if(videoChatLaunchResponse != null) {
                            int respCode = videoChatLaunchResponse.getRespCode();
                            String errorMsg = videoChatLaunchResponse.getMsg();
                            // respCode 1 starts the call. Codes 2, 3 and 4 show the server's
                            // message. Code -1 sends the user to VIP purchase with source 15. Code
                            // 0 opens diamond purchase with source "3". Code -2 starts the
                            // permission request. Any other code only dismisses the loading
                            // dialog.
                            if (respCode == 1) {
                                VideoConfig videoConfig = new VideoConfig(videoChatLaunchResponse.getChannelId(), videoChatLaunchResponse.getCanTalkTime(), videoChatLaunchResponse.getTimeout(), user, type, 1);
                                videoConfig.setFromSrc(obtainFrom);
                                // The VideoConfig carries the channel, allowed talk time and
                                // timeout from the response, plus the callee and call type. The
                                // source is added so the call screen knows where the call started.
                                startVideoChat(videoConfig);//跳转通话页面
                                // This broadcast is sent as soon as startVideoChat returns,
                                // whichever branch it took inside.
                                Intent intent = new Intent("com.look.VOICE_CALLING_SUCCESS");
                                sendBroadcast(intent);
                            } else if (respCode == 2) {
                                AppUtils.showShortToast(errorMsg);
                            } else if (respCode == 3) {
                                AppUtils.showShortToast(errorMsg);
                            } else if (respCode == 4) {
                                AppUtils.showShortToast(errorMsg);
                            } else if (respCode == -1) {
                                StatisticsManager.getInstance().onEvent("InitVoVipIntercept");
                                // Source 15 is tracked as "chat_call" from MessageContentActivity
                                // or "user_infor_call" from UserSpaceInfoActivity. From other
                                // screens no event is tracked.
                                jumpBuyService(0, 15);
                            } else if (respCode == 0) {
                                StatisticsManager.getInstance().onEvent("InitVoDiamondIntercept");
                                // checkUmengClientDiamond maps "3" to the "send_audio" source.
                                showPayDiamondDialog("3");
                            } else if (respCode == -2) {
                                // Requests CAMERA and RECORD_AUDIO together. needs() is empty, so
                                // after granting, the user has to start the call again.
                                BCBaseActivityPermissionsDispatcher.needsWithPermissionCheck(BCBaseActivity.this);
                            }
                        }else {
                            // A null response and a response of the wrong type both end in the
                            // same offline toast.
                            AppUtils.showShortToast(""+getString(StringRes.str_temporarily_off_line));
                        }
                    } else {
                        AppUtils.showShortToast(""+getString(StringRes.str_temporarily_off_line));
                    }
                }
            }

            @Override
            public void onLoading(String tag, long count, long current) {

            }

            @Override
            public void onFailure(String tag, Throwable error, int errorNo, String strMsg) {
                // The failure text from the HTTP layer is shown as is.
                dismissLoadingDialog();
                AppUtils.showShortToast(strMsg);
            }

            @Override
            public void onResponeStart(String tag) {
                showLoadingDialog("");
            }
        });
    }

    /**
     * 检测第一次登录情况(后台)
     *
     * @desc 上一次登录时间不是今天时，发出 /user/bgLogin 请求
     */
    private void isCheckFirstLogin() {
        // Runs from onStart, so the comparison repeats every time a screen starts. The request is
        // skipped when the stored time counts as today.
        String lastLoginTime = AppPreferences.getInstance().getLastLoginTime(); // 上一次登录时间
        if (AppLog.enabled) {
            AppLog.trace("后台检测上一次登录时间：" + lastLoginTime+", isToday "+DateUtils.isToday(lastLoginTime));
        }
        // 不是今天，直接调用接口
        if (!DateUtils.isToday(lastLoginTime)) {
            // Only onSuccess does anything. Failures and progress are ignored, so a failed call
            // leaves the stored time unchanged here and is tried again on the next onStart.
            ApiClient.getInstance().bgLogin(UserReturnResponse.class, new HttpCallback() {
                @Override
                public void onSuccess(String tag, Object object) {
                    if ("/user/bgLogin".equals(tag)) {
                        BCApplication application = BCApplication.getInstance();
                        // 在线用户超过 4 人时启动匹配页面
                        ArrayList<UserBase> listRecmUser = application.getOnlineUsers();
                        // The match screen opens only with five or more online users. Example: 4
                        // users does nothing, 5 users starts PKNewActivity. A null list counts as
                        // none.
                        boolean isStartMatch = listRecmUser != null && listRecmUser.size() > 4;
                        // 启动匹配页面
                        if (isStartMatch) {
                            Intent intent = new Intent(mContext, PKNewActivity.class);
                            startActivity(intent);
                        }
                        // The login time on the application is cleared after the match decision,
                        // whether or not the match screen was opened.
                        application.setLoginTime("");

                        // The callback removes itself the first time it is called, so it runs at
                        // most once and does not pile up in the application's list.
                        application.addCallback(new MessageDbManager.ResultCallback<String>() {

                            @Override
                            public void callBack(String value) {
                                application.removeCallback(this);
                            }
                        });
                    }
                }

                @Override
                public void onLoading(String tag, long count, long current) {
                }

                @Override
                public void onFailure(String tag, Throwable error, int errorNo, String strMsg) {
                }

                @Override
                public void onResponeStart(String tag) {
                }
            });
        }
    }

    /**
     * 判断当前页面显示的Activity是否取消监听
     */
    private boolean isTopActivity() {
        // Compares the class name of the task's top activity with this screen's component. Any
        // exception, such as an empty task list or a missing service, falls through to false, and
        // onStop then unregisters the receiver.
        try {
            // 获取Activity栈
            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);

            // 获取当前最顶层Activity的类名
            String isBackground = am.getRunningTasks(1).get(0).topActivity.getClassName();

            if (AppLog.enabled) {
                AppLog.error("isBackground:" + isBackground + "，this " + getComponentName().getClassName());
            }
            // 如果相同，表示当前Activity在最顶层显示
            if (isBackground.equals(getComponentName().getClassName())) {
                if (AppLog.enabled) {
                    AppLog.debug("当前在最顶层显示的Activity不需要取消监听");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通过反射判断窗口是否为透明或浮动样式
     */
    private boolean isTranslucentOrFloating() {
        // Reads the internal Window styleable array and calls the hidden
        // ActivityInfo.isTranslucentOrFloating on this theme. Any failure in the lookup leaves the
        // result false.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = this.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets the screenOrientation of the activity's private ActivityInfo to -1, the unspecified
     * orientation. It returns true only when the field was found and written.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 检测版本更新
     */
    public void isCheckVersion() {
        // A successful response is stored on the application for later use. HomeActivity shows it
        // right away; other screens only store it until showUpdateVersionInfo is called.
        ApiClient.getInstance().checkVersion(CheckVersionResponse.class, new HttpCallback() {
            @Override
            public void onSuccess(String tag, Object object) {
                if ("/setting/checkVersion".equals(tag)) {
                    if (object instanceof CheckVersionResponse) {
                        CheckVersionResponse checkVersionResponse = (CheckVersionResponse) object;
                        if (AppLog.enabled) {
                            AppLog.error(BCBaseActivity.this + " apiCheckVersion ===> " + (checkVersionResponse != null ? checkVersionResponse.getIsUpdate() : "null"));
                        }
                        // 保存检测到的版本信息
                        BCApplication.getInstance().setCheckVersion(checkVersionResponse);
                        if (BCBaseActivity.this instanceof HomeActivity) {
                            showUpdateVersionInfo();
                        }
                    }
                }
            }

            @Override
            public void onLoading(String tag, long count, long current) {
            }

            @Override
            public void onFailure(String tag, Throwable error, int errorNo, String strMsg) {
            }

            @Override
            public void onResponeStart(String tag) {
            }
        });
    }

    /**
     * 显示版本更新提示
     */
    public void showUpdateVersionInfo() {
        // Reads the stored response rather than taking one as an argument. An update is shown only
        // when isUpdate is 1; null or any other value does nothing.
        final BCApplication application = BCApplication.getInstance();
        CheckVersionResponse checkVersion = application.getCheckVersion();
        // 首页提示版本更新，1是有新版本，0是没有新版本
        if (checkVersion != null && checkVersion.getIsUpdate() == 1) {
            if (AppLog.enabled) {
                AppLog.error("showUpdateVersionInfo " + checkVersion.getIsUpdate());
            }

            // ContentItem fields are reused as dialog slots. imagePath holds the heading text, url
            // holds the update marker, title holds the update notes, count holds the update type,
            // tags holds button labels, and items holds download URL, release date and version
            // code in that order.
            ContentItem item = new ContentItem();
            item.setImagePath("" + getString(StringRes.str_discover_new_version));
            item.setUrl(NOTIF_ACTION_NAME_UPDATEAPP);
            item.setTitle(checkVersion.getUpdateInfo());
            int type = checkVersion.getType();
            // A count of 1 also makes showNotificationDialog non-cancelable, so a forced update
            // cannot be dismissed with back.
            item.setCount(type); // 0 普通升级，1 强制升级
            ArrayList<String> tags = new ArrayList<>();
            // Button order sets the positions read in OnClick. A forced update has a single
            // upgrade button at position 0. A normal update has "not now" at 0 and upgrade at 1.
            if (type == 1) { // 强制升级
                tags.add("" + getString(StringRes.str_upgrade)); // 立即升级
            } else {
                tags.add("" + getString(StringRes.str_temporarily_not));  // 暂不需要
                tags.add("" + getString(StringRes.str_upgrade));  // 立即升级
            }

            item.setTags(tags);
            ArrayList<String> items = new ArrayList<>();
            items.add(checkVersion.getUrl());
            items.add(checkVersion.getReleaseDate());
            items.add(checkVersion.getNewVersionCode());
            item.setItems(items);

            showNotificationDialog(item, new NotificationDialogFragment.DialogActionListener() {
                @Override
                public void OnClick(NotificationDialogFragment dialog, ContentItem item, View v, int buttonPosition) {
                    if (item != null) {
                        int position = item.getCount();
                        ArrayList<String> urls = item.getItems();
                        if (urls != null && urls.size() > 0) {
                            String url = urls.get(0);
                            if (AppLog.enabled) {
                                AppLog.error("buttonPosition ==== " + buttonPosition);
                            }
                            // Example, normal update (count 0): position 0 does nothing, and
                            // position 1 calls showDownloadDialog(0, url), which downloads in the
                            // background service. Forced update (count 1): position 0 calls
                            // showDownloadDialog(1, url), which shows a non-cancelable progress
                            // dialog.
                            if (buttonPosition == 0) {
                                // 强制升级时第一个按钮即为升级
                                if (position == 1) {
                                    showDownloadDialog(position, url);
                                }
                            } else if (buttonPosition == 1) {
                                showDownloadDialog(position, url);
                            }
                        }
                    }

                    // The stored response is cleared after any button or a cancel, so the same
                    // prompt is not shown again during this session.
                    application.setCheckVersion(null);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(NotificationDialogFragment dialog) {
                    application.setCheckVersion(null);
                }
            });
        }
    }

    /**
     * 下载新版本，type为0时后台下载，否则显示下载弹窗
     */
    public void showDownloadDialog(int type, String url) {
        // A blank URL does nothing. Type 0 hands the trimmed URL to DownloadService. Any other
        // type first removes a fragment tagged "dialog", then shows the progress dialog under that
        // tag. Type 1 makes it non-cancelable.
        if (!InputUtils.isBlankText(url)) {
            if (type == 0) {
                Intent intent = new Intent(this, DownloadService.class);
                intent.putExtra("url", url.trim());
                startService(intent);
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.commitAllowingStateLoss();
                DownloadProgressDialog dialog = DownloadProgressDialog.newInstance(type, url);
                if (type == 1) {
                    dialog.setCancelable(false);
                }
                dialog.show(getSupportFragmentManager(), "dialog");
            }
        }
    }

    /**
     * 关闭头部消息通知
     */
    public void closeHeadMenuHome(){
        // Only hides the view. It stays attached and is shown again by the next refresh that finds
        // unread messages.
        if(mMenuWindow != null) {
            mMenuWindow.setVisibility(View.GONE);
        }
    }
    /**
     * 设置Activity是否显示消息通知icon
     * （某些Activity不需要显示消息通知icon）
     */
    public void setIsInitViewShowMenu(boolean isInitViewShowMenu) {
        this.isInitViewShowMenu = isInitViewShowMenu;
    }

    /**
     * 获取Activity是否显示信息通知icon
     */
    public boolean isInitViewShowMenu() {
        return isInitViewShowMenu;
    }

    /**
     * Returns a new User each call, so callers may change it freely. It is a fixed placeholder
     * with id "1", a localized name and fixed image URLs.
     */
    public User getAdminUser() {
        User adminData = new User();
        adminData.setId("1");
        adminData.setNickName("" + getString(StringRes.str_online_customer_service));
        Image adminImage = new Image();
        adminImage.setImageUrl("http://image.photo-host.example/0/0/1/500/default/match_admin.png");
        adminImage.setThumbnailUrl("http://image.photo-host.example/0/0/1/150/default/match_admin.png");
        adminData.setImage(adminImage);
        return adminData;
    }

    /**
     * Same pattern as getAdminUser, but with id "2" and a different name and image.
     */
    public User getAdminMatchUser() {
        User adminData = new User();
        adminData.setId("2");
        adminData.setNickName("" + getString(StringRes.str_matching_assistant));
        Image adminImage = new Image();
        adminImage.setImageUrl("http://image.photo-host.example/0/0/1/500/default/icon_admin.jpg");
        adminImage.setThumbnailUrl("http://image.photo-host.example/0/0/1/150/default/icon_admin.jpg");
        adminData.setImage(adminImage);
        return adminData;
    }

    /**
     * Subclasses override this to allow head-menu refreshes driven by EventBus events. It does not
     * gate the refresh in onResume.
     */
    protected boolean canShowHeadMenu() {
        return false;
    }

    /**
     * 刷新头部消息
     */
    public void refreshHeadMenu() {
        doRefreshHeadMenu();
    }

    @Override
    public void onStart() {
        // The receiver is registered only when it exists and the flag is set. The flag is set by
        // registerHttpErrorReceiver on first creation and by onStop after unregistering. Clearing
        // it afterwards stops a second onStart from registering the same receiver twice.
        try {
            if (mHttpErrorReceiver != null && isRegisterReceiver) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.base.SHOW_SAYHELLO_ERROR"); // 给注册广播接受者设置一个Action
                filter.addAction("com.base.RESET_LOGIN"); // 给注册广播接受者设置一个Action
                filter.addAction("com.base.AUTH_FAILED"); // 给注册广播接受者设置一个Action
                // Registered as not exported, so only broadcasts from inside the app reach it.
                // Registration failures are printed and skipped.
                ContextCompat.registerReceiver(this, mHttpErrorReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED); //注册
                isRegisterReceiver = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();

        try {
            // The daily background login check is skipped on the welcome, login and register
            // screens, where there may be no session yet.
            if (!(this instanceof WelcomeActivity)
                    && !(this instanceof LoginActivity)
                    && !(this instanceof RegisterActivity)) {
                // 检测后台登录情况
                isCheckFirstLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // The receiver stays registered while this screen is still the task's top activity.
        // Otherwise it is unregistered, and the flag is set so the next onStart registers it
        // again. Errors are swallowed.
        super.onStop();
        try {
            if (mHttpErrorReceiver != null) {
                if (!isTopActivity()) { // 当前Activity不在最顶层显示，就取消监听
                    unregisterReceiver(mHttpErrorReceiver); //取消注册
                    isRegisterReceiver = true;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 设置头部消息通知
     */
    @SuppressWarnings("deprecation")
    public void setHeadMenuLinear(LinearLayout linear) {
        // Both old containers are emptied first. A view that still has a parent cannot be added to
        // another container, so this detaches the shared menu wherever it was.
        if (this.linearLayout != null) {
            this.linearLayout.removeAllViews();
        }
        if (this.linearLayoutTop != null) {
            this.linearLayoutTop.removeAllViews();
        }
        this.linearLayout = linear;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        try {
            if (mMenuWindow != null) {
                // With a null container the addView call throws. The exception is caught and
                // printed, and the menu is left detached.
                linearLayout.addView(mMenuWindow);
            } else {
                // The menu is created on first use and kept for later moves.
                mMenuWindow = new HeadMenuView(mContext);
                linearLayout.addView(mMenuWindow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置头部消息通知(置顶)
     */
    @SuppressWarnings("deprecation")
    public void setHeadMenuTopViewLinear(LinearLayout linear) {
        // Mirrors setHeadMenuLinear, with the top container as the new host.
        if (this.linearLayoutTop != null) {
            this.linearLayoutTop.removeAllViews();
        }
        if (this.linearLayout != null) {
            this.linearLayout.removeAllViews();
        }
        this.linearLayoutTop = linear;
        if (linearLayoutTop != null) {
            linearLayoutTop.removeAllViews();
        }
        try {
            if (mMenuWindow != null) {
                linearLayoutTop.addView(mMenuWindow);
            } else {
                mMenuWindow = new HeadMenuView(mContext);
                linearLayoutTop.addView(mMenuWindow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Top margin in pixels for an overlaid menu; it starts at 0. setShowHeadMenu reads it through
     * doRefreshHeadMenu.
     */
    int paddingTop = AppUtils.spToPx(0.0F);

    /**
     * 设置头部消息推送偏移位置
     */
    public void setHeadMenuPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * Nothing happens while DBHeadMenu reports a close period, or while the screen is finishing.
     * The menu is hidden first; on HomeActivity it is shown again at once if its content row
     * already has children, which avoids a blank gap while the database is queried.
     */
    private void doRefreshHeadMenu() {
        if (!DBHeadMenu.Tool.checkCloseTime() && !isFinishing()) {
            if (mMenuWindow != null) {
                mMenuWindow.setVisibility(View.GONE);
                if (mMenuWindow.getVisibility() == View.INVISIBLE || mMenuWindow.getVisibility() == View.GONE) {
                    try {
                        if (this instanceof HomeActivity) {
                            LinearLayout view = (LinearLayout) mMenuWindow.findViewById(ViewIds.mbx_contnet);
                            if (view != null && view.getChildCount() > 0) {
                                mMenuWindow.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (isFinishing()) {
                return;
            }
            /* 计算数据库中消息 */
            final MessageDbManager db = MessageDbManager.getInstance(mContext);
            db.loadHeadMenus(new MessageDbManager.ResultCallback<List<DBHeadMenu>>() {

                @Override
                public void callBack(final List<DBHeadMenu> list) {
                    db.sumUnreadCount(new MessageDbManager.ResultCallback<Integer>() {
                        @Override
                        public void callBack(Integer value) {
                            // 有未读消息时在首页显示头部菜单
                            if (mMenuWindow != null && list != null && value > 0 && (BCBaseActivity.this instanceof HomeActivity)) {
                                if (mMenuWindow == null) {
                                    setShowHeadMenu(paddingTop);
                                }
                                mMenuWindow.showMenus(value, list);
                                if (mMenuWindow != null) {
                                    mMenuWindow.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mMenuWindow != null) {
                                    mMenuWindow.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * On HomeActivity only the layout params are set, so the caller must still attach the view to
     * a container. Other screens add it over their content as a full-width strip pushed down by
     * paddingTop.
     */
    private void setShowHeadMenu(int paddingTop) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = paddingTop;
        if (mMenuWindow == null) {
            mMenuWindow = new HeadMenuView(mContext);
            if (this instanceof HomeActivity) {
                mMenuWindow.setLayoutParams(layoutParams);
            } else {
                addContentView(mMenuWindow, layoutParams);
            }
        } else {
            mMenuWindow.setLayoutParams(layoutParams);
        }
    }

    /**
     * measure(0, 0) measures with unspecified size. A negative bottom margin equal to the measured
     * height pulls the layout up by the menu's full height; for example, a 120 px menu gets
     * bottomMargin -120. The cast requires the menu's parent to be a LinearLayout.
     */
    public void initTopMenuHeight(LinearLayout topMenu) {
        topMenu.measure(0, 0);
        if (topMenu.getLayoutParams() != null) {
            ((LinearLayout.LayoutParams) topMenu.getLayoutParams()).bottomMargin = -topMenu.getMeasuredHeight();
        }
        topMenu.setVisibility(View.GONE);
        topMenu.startAnimation(new SlideAnimation(topMenu));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 26 the platform rejects a fixed orientation for translucent or floating
        // activities. The manifest orientation is therefore cleared before super.onCreate applies
        // it.
        boolean versionCode = Build.VERSION.SDK_INT == 26;
        if (versionCode && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // Called by hand so the BCApplication fields are back before subclasses' onCreate reads
        // them. The framework calls it again later with the same bundle, which sets the same
        // values a second time.
        onRestoreInstanceState(savedInstanceState);
        // 捕捉http错误信息
        registerHttpErrorReceiver();

        // 根据系统版本设置,状态栏文字颜色,api版本小于23不管
        if(Build.VERSION.SDK_INT >= 23){
            if(this instanceof CharmActivity
                 || this instanceof OnlinePrivateVideoPlayActivity  || this instanceof UserSpaceInfoActivity || this instanceof CallChatActivity || this instanceof VoiceChatActivity || this instanceof HomeActivity || this instanceof VideoInvitationActivity){
                StatusBarUtils.setLightStatusBar(this, false);
            } else {
                StatusBarUtils.setLightStatusBar(this, true);
            }
        }

        // 在WelcomeActivity里面，使用沉浸式状态栏
        try {
            // These screens draw under the status bar: the tint is turned off and NO_LIMITS and
            // IN_SCREEN are added. All other screens get a tinted bar; since titleBarBgIsRed is
            // false, they use default_activity_bg unless a subclass-specific colour applies.
            if (this instanceof WelcomeActivity || this instanceof ImagePreviewActivity
                    || this instanceof OnlinePrivateVideoPlayActivity || this instanceof CallChatActivity || this instanceof RegisterLeadActivity
                    || this instanceof MatchSuccessActivity) {
                setTranslucentStatus(false, ColorRes.title_bg,true);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS|WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            } else {
                setTranslucentStatus(true, ColorRes.default_activity_bg,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * statusBarId is a colour resource for the tint manager. The tint manager is set up on every
     * call, whatever the API check decides.
     */
    protected void setTranslucentStatus(boolean on, int statusBarId,boolean titleBarBgIsRed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusKitkat(on,titleBarBgIsRed);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(on);
        tintManager.setStatusBarTintResource(statusBarId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves session state from the application singleton into the bundle. Several keys do not
        // match their getters; for example, "showSayHelloUserCount" holds getCurrentTab. Any key
        // change must be made in onRestoreInstanceState as well.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            BCApplication app = BCApplication.getInstance();
            outState.putSerializable("platformInfo", app.getPlatformInfo2());
            outState.putSerializable("currentMember", app.getCurrentUser());
            outState.putSerializable("configInfo", app.getConfigInfo());
            // The secondary-loader result is saved under "apiGetYuanfen". On restore it is applied
            // through setYuanfenResponse only if it is a GetYuanfenResponse.
            outState.putSerializable("apiGetYuanfen", app.initSecondaryLoader());
            outState.putSerializable("listRecmMember",app.getOnlineUsers());
            outState.putLong("lastRefreshHeadMenu", app.getStartTime());
            outState.putSerializable("listMemberBase", app.getRecentVisitors());
            outState.putInt("lastSayHelloDialogUserIndex", app.getStatus());
            outState.putIntArray("defaultQuestionArray", app.getLocationArray());
            outState.putInt("showSayHelloUserCount", app.getCurrentTab());
            outState.putSerializable("checkVersionResponse", app.getCheckVersion());
            outState.putSerializable("homeActivityFlag",app.getPageIndex());
            outState.putInt("voiceChatFlag", app.getQuota());
            outState.putInt("voiceInvitaingFlag", app.getSayHelloCount());
            outState.putString("voiceChannelId",app.getDeviceToken());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle restores nothing. If the static instance was lost, the application context
        // is cast and set as the instance again before any field is written.
        if (savedInstanceState != null) {
            BCApplication app = BCApplication.getInstance();
            if (app == null) {
                app = (BCApplication) getApplicationContext();
                BCApplication.setInstance(app);
            }
            // Each Serializable is applied only when its type matches, so a missing key (null)
            // leaves the application value unchanged.
            Serializable platformInfo = savedInstanceState.getSerializable("platformInfo");
            if (platformInfo != null && platformInfo instanceof PlatformInfo) {
                app.setPlatformInfo((PlatformInfo) platformInfo);
            }
            Serializable currentMember = savedInstanceState.getSerializable("currentMember");
            if (currentMember != null && currentMember instanceof User) {
                app.setUser((User) currentMember);
            }
            Serializable config = savedInstanceState.getSerializable("configInfo");
            if (config != null && config instanceof GetConfigInfoResponse) {
                app.setConfigInfo((GetConfigInfoResponse) config);
            }
            Serializable yuanfen = savedInstanceState.getSerializable("apiGetYuanfen");
            if (yuanfen != null && yuanfen instanceof GetYuanfenResponse) {
                app.setYuanfenResponse((GetYuanfenResponse) yuanfen);
            }
            Serializable recmMember = savedInstanceState.getSerializable("listRecmMember");
            if (recmMember != null && recmMember instanceof ArrayList) {
                app.setOnlineUsers((ArrayList<UserBase>) recmMember);
            }
            // A start time of 0 or less, including a missing key, is skipped rather than written.
            long startTime = savedInstanceState.getLong("lastRefreshHeadMenu");
            if (startTime > 0) {
                app.setStartTime(startTime);
            }

            Serializable listLookAtMe = savedInstanceState.getSerializable("listMemberBase");
            if (listLookAtMe != null && listLookAtMe instanceof ArrayList) {
                app.setRecentVisitors((ArrayList<UserBase>) listLookAtMe);
            }
            Serializable checkVersionResponse = savedInstanceState.getSerializable("checkVersionResponse");
            if (checkVersionResponse != null && checkVersionResponse instanceof CheckVersionResponse) {
                app.setCheckVersion((CheckVersionResponse) checkVersionResponse);
            }
            // Int values are written unconditionally, so a missing key resets the field to
            // Bundle's default of 0.
            app.setStatus(savedInstanceState.getInt("lastSayHelloDialogUserIndex"));
            // "showSayHelloUserCount" holds the value of getCurrentTab, so it is restored
            // through setCurrentTab.
            app.setCurrentTab(savedInstanceState.getInt("showSayHelloUserCount"));
            // A missing key gives a null array, which replaces the stored array.
            app.setLocationArray(savedInstanceState.getIntArray("defaultQuestionArray"));
            app.setPageIndex(savedInstanceState.getInt("homeActivityFlag"));
            app.setQuota(savedInstanceState.getInt("voiceChatFlag"));
            app.setSayHelloCount(savedInstanceState.getInt("voiceInvitaingFlag"));
            // A missing key writes null as the token.
            app.setDeviceToken(savedInstanceState.getString("voiceChannelId"));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that onStop already removed throws, and the exception is
        // swallowed. In that case the field keeps its reference because the null assignment is
        // skipped.
        super.onDestroy();
        if (mHttpErrorReceiver != null) {
            try {
                isRegisterReceiver = false;
                unregisterReceiver(mHttpErrorReceiver);
                mHttpErrorReceiver = null;
            } catch (Exception e) {
            }
        }
    }

    /***
     * 注册HTTP错误广播接受事件，统一处理部分弹框逻辑
     */
    public void registerHttpErrorReceiver() {
        // Sets the flag on every call but creates the receiver only once. It never registers
        // anything itself; onStart does that.
        isRegisterReceiver = true;
        if (mHttpErrorReceiver == null) {
            mHttpErrorReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // A missing code defaults to 1, which matches none of the handled codes, so
                    // such a broadcast has no effect.
                    int errorCode = intent.getIntExtra("errorCode", 1);
                    String errorMsg = intent.getStringExtra("errorMsg"); // 错误信息
                    /* sayHello出现错误 */
                    if ("com.base.SHOW_SAYHELLO_ERROR".equals(action)) {
                        // Say-hello codes: -102 and -6 lead to phone verification, -30 to the VIP
                        // intercept dialog, -21 to identity auth, -40 to the avatar check, and -99
                        // to a web page from the config. Any other code is ignored.
                        if(errorCode == -102
                        || errorCode == -6){
                            //手机验证拦截
                            jumpPhoneVerification();
                        } else if(errorCode == -30){
                            setSayHelloPaymentIntercept(errorMsg);
                        } else if(errorCode == -21){
                            //实名制拦截（身份认证拦截）
                            jumpIdentityAuthActivity();
                        } else if(errorCode == -40){
                            //头像权限拦截（未上传头像 或 头像不通过审核）
                            UserBase userBase = BCApplication.getInstance().getCurrentUser();
                            if(userBase != null){
                                Image image = userBase.getImage();
                                if(image != null) {
                                    String thumbnailUrl = image.getThumbnailUrl();
                                    if(image.getIsMain() == 10
                                            || (!InputUtils.isBlankText(thumbnailUrl) && thumbnailUrl.contains("headcheck.jpg"))){
                                        AppUtils.showShortToast(""+getString(StringRes.str_after_passing_to_say_hello));
                                        return;
                                    }else {
                                        showUploadPhotoDialog(errorMsg);
                                    }
                                } else {
                                    showUploadPhotoDialog(errorMsg);
                                }
                            } else {
                                showUploadPhotoDialog(errorMsg);
                            }
                        } else if(errorCode == -99){
                            //QQ 拦截
                            GetConfigInfoResponse configInfoResponse = BCApplication.getInstance().getConfigInfo();
                            // The web page opens only if both the config and its OtherCfg are
                            // loaded. A blank URL is handled inside showWebViewActivity.
                            if(configInfoResponse != null){
                                OtherCfg otherCfg = configInfoResponse.getOtherCfg();
                                if(otherCfg != null){
                                    showWebViewActivity(otherCfg.getVerifyQQUrl(),""+getString(StringRes.str_free_membership_activities));
                                }
                            }
                        }
                    } else if ("com.base.RESET_LOGIN".equals(action)) {
                        // 账号在别处登录
                        if(errorCode == -99){
                            ContentItem item = new ContentItem();
                            item.setImagePath(""+getString(StringRes.str_upload_image_dialog_title));
                            item.setTitle(""+getString(StringRes.str_logged_in_elsewhere));

                            item.setCount(1);
                            ArrayList<String> tags = new ArrayList<>();
                            tags.add(""+getString(StringRes.str_ok));
                            item.setTags(tags);
                            showNotificationDialog(item,new NotificationDialogFragment.DialogActionListener() {
                                @Override
                                public void onCancel(NotificationDialogFragment dialog) {
                                }
                                @Override
                                public void OnClick(NotificationDialogFragment dialog, ContentItem item, View v, int buttonPosition) {
                                    restartLogin();
                                }
                            });
                        }
                    }
                }
            };
        }
    }

    /**
     * 清理当前用户数据
     */
    public void clearCurrentMember() {
        // Resets every session field on the application. The sentinel values here (status -1,
        // startTime 0, empty login time) are the ones later checks treat as logged out, and some
        // caches and the message database manager are released as well.
        BCApplication app = BCApplication.getInstance();
        app.setUser((User) null);
        app.initPrimaryLoader();
        app.setCheckVersion((CheckVersionResponse) null);
        app.setConfigInfo((GetConfigInfoResponse) null);
        app.setStartTime(0L);
        app.setRecentVisitors((ArrayList<UserBase>) null);
        app.setStatus(-1);
        app.setLocationArray((int[]) null);
        app.setCurrentTab(0);
        app.setLoginTime("");
        app.setRelationType(0);
        app.setLoginType(0);
        ProfileOptionCache.reset();
        MessageDbManager.release();
        app.setRegisterQAResponse((GetRegisterQAResponse) null);
        app.setSignedIn(false);
        app.setMsgCount(0);
        app.setOnlineUsers((ArrayList<UserBase>) null);
        app.setVerifyIdentityCount(0);
        app.setPageIndex(0);
    }

    /**
     * 需要重新登录
     */
    public void restartLogin() {
        // Ends the session in order: mark signed out, end the session agent, turn off the
        // new-message push preference, clear the session id, cancel pending requests, zero the
        // badge, and wipe member state. It then posts LogoutEvent, opens LoginActivity with
        // CLEAR_TOP, broadcasts the home-close action and finishes this screen.
        BCApplication.getInstance().setSignedIn(false);
        SessionAgent.endSession(mContext);
        AppPreferences pref = AppPreferences.getInstance();
        pref.setOpenNewMessagePush(false);
        pref.setSessionId("");
        ApiClient.getInstance().cancelAll2();
        AppUtils.updateShortcutBadge(0);
        clearCurrentMember();
        EventBus.getDefault().post(new LogoutEvent());
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        sendBroadcast(new Intent("com.alw.CLOSE_HOME_ACTIVITY"));
        finish();
    }

    /**
     * 检测是否登录
     */
    public boolean isCheckCurrentMember() {
        // A user counts as logged in only when the user exists and the id is neither "0" nor
        // blank.
        UserBase user = BCApplication.getInstance().getCurrentUser();
        if (user == null || "0".equals(user.getId()) || InputUtils.isBlankText(user.getId())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 刷新头部消息提醒
     */
    public void onEventMainThread(IndexedTag event) {
        // EventBus calls handlers named onEventMainThread on the main thread. Both this handler
        // and the HeadMenuUpdateEvent handler refresh only when the subclass allows head menus.
        if (canShowHeadMenu()) {
            refreshHeadMenu();
        }
    }

    public void onEventMainThread(HeadMenuUpdateEvent event) {
        if (canShowHeadMenu()) {
            refreshHeadMenu();
        }
    }

    /**
     * Closing is not gated by canShowHeadMenu, so any screen hides its menu on this event.
     */
    public void onEventMainThread(CloseHeadMenuEvent event) {
        this.closeHeadMenuHome();
    }

    /**
     * 跳转我的认证页面
     */
    public void jumpAuthentication() {
        // The navigation helpers below start their screen with no extras and no checks.
        startActivity(new Intent(mContext, MyAuthenticationActivity.class));
    }

    /**
     * 跳转个人认证页面
     */
    public void jumpIdentityAuthActivity() {
        startActivity(new Intent(mContext, IdentityAuthActivity.class));
    }
    /**
     * 跳转个人头像页面
     */
    public void jumpUpHeadActivity() {
        startActivity(new Intent(mContext, UpHeadActivity.class));
    }
    /**
     * 跳转手机验证页面
     */
    public void jumpPhoneVerification() {
        startActivity(new Intent(mContext, PhoneVerificationPayedActivity.class));
    }
    /**
     * 跳转wantPKMe列表页
     */
    public void jumpWhoLoveMe() {
        // Uses this rather than mContext; either works as the context for starting the activity.
        startActivity(new Intent(this, WhoLoveMeActivity.class));
    }

    /**
     * 跳转来看过我列表页
     */
    public void jumpVisitorMeActivity(){
        startActivity(new Intent(this, VisitorMeActivity.class));
    }

    /**
     * 跳转魅力排行榜列表页
     */
    public void jumpCharmActivity() {
        startActivity(new Intent(mContext, CharmActivity.class));
    }

    /**
     * 跳转匹配消息页面
     */
    public void jumpMatchMsgBox() {
        startActivity(new Intent(mContext, MatchMsgBoxActivity.class));
    }

    /**
     * A null user is ignored. Without CAMERA the permission flow starts instead; since needs() is
     * empty, the user has to tap again after granting.
     */
    public void jumpCameraCallChat(UserBase userBase){
        if(userBase == null) return;
        if (AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(mContext, CallChatCameraActivity.class);
            intent.putExtra("userBase", userBase);
            startActivity(intent);
        } else {
            BCBaseActivityPermissionsDispatcher.needsWithPermissionCheck(this);
        }
    }
    /**
     * 跳转作品大图显示页面
     */
    public void jumpBigImagePreview(int position, List<Image> listImages) {
        // A null or empty list does nothing. The list is cast to ArrayList for the extra, so
        // callers must pass one. Width and height are sent as 0.
        if (listImages != null && listImages.size() != 0) {
            Intent intent = new Intent(mContext, ImagePreviewActivity.class);
            intent.putExtra("extra_open_anim_in", AnimRes.zoom_enter);
            intent.putExtra("extra_close_anim_out", AnimRes.zoom_exit);
            intent.putExtra("imagePosition", position);
            intent.putExtra("imageWidth", 0);
            intent.putExtra("imageHeight", 0);
            intent.putExtra("userTweetDetailsActivity", true);
            intent.putExtra("listImage", (ArrayList<Image>) listImages);
            startActivity(intent);
        }
    }

    /**
     * A null user is ignored. After the screen starts, whereType is passed to
     * checkUmengClientUserInformation for source tracking.
     */
    public void jumpUserSpace(UserBase userBase, int whereType) {
        if (userBase == null) return;
        Intent intent = new Intent(mContext, UserSpaceInfoActivity.class);
        intent.putExtra("userBase", userBase);
        intent.putExtra("whereType", whereType);
        startActivity(intent);

        checkUmengClientUserInformation(whereType);
    }

    public void jumpPlayVedio(String url, String fromSrc) {
        // A blank URL silently does nothing.
        if (!InputUtils.isBlankText(url)) {
            Intent intent = new Intent(mContext, VideoActivity.class);
            intent.putExtra("videoUrl", url);
            intent.putExtra("fromSrc", fromSrc);
            startActivity(intent);
        }
    }

    /**
     * 红包领取
     */
    public void redWrapReceive(String fromSrc) {
        // A blank source returns before any request. The source is sent inside a FollowRequest.
        if (InputUtils.isBlankText(fromSrc)) return;
        FollowRequest request = new FollowRequest(fromSrc);
        ApiClient.getInstance().rechargeRedPacket(request, RedWrapReceiveResponse.class, new HttpCallback() {
            @Override
            public void onSuccess(String tag, Object object) {
                dismissLoadingDialog();
                if ("/redpacket/rechargeRedPacket".equals(tag)) {
                    if (object instanceof RedWrapReceiveResponse) {
                        RedWrapReceiveResponse redWrapReceiveResponse = (RedWrapReceiveResponse) object;
                        if (redWrapReceiveResponse != null) {
                            int isSucceed = redWrapReceiveResponse.getIsSucceed();
                            String msg = redWrapReceiveResponse.getMsg();
                            // On success with source "1" an IndexHolder(0) event is posted, then
                            // the amount dialog is shown. Its use button goes to VIP purchase with
                            // source 20, which has no tracking case. Failures only dismiss the
                            // loading dialog.
                            if (isSucceed == 1) {
                                if ("1".equals(fromSrc)) {
                                    EventBus.getDefault().post(new IndexHolder(0));
                                }
                                RedWrapGetDialog dialog = RedWrapGetDialog.newInstance("" + redWrapReceiveResponse.getAmount(), redWrapReceiveResponse.getDesc());
                                dialog.setListener(new RedWrapGetDialog.RedWrapDialogListener() {
                                    @Override
                                    public void onUseClick() {
                                        jumpBuyService(0, 20);
                                    }

                                    @Override
                                    public void onCloseClick() {
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "redWrapGetDialog");
                            } else {
                                AppUtils.showShortToast(msg);
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoading(String tag, long count, long current) {

            }

            @Override
            public void onFailure(String tag, Throwable error, int errorNo, String strMsg) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponeStart(String tag) {
                showLoadingDialog("");
            }
        });
    }

    public void showWebViewActivity(String url, String title) {
        // Passes a null "from", which the three-argument form leaves out of the intent.
        showWebViewActivity(url, null, title);
    }

    public void showWebViewActivity(String url, String from, String title) {
        // A blank URL opens nothing. A toast appears only when logging is enabled.
        if (!InputUtils.isBlankText(url)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            if (!InputUtils.isBlankText(from)) {
                intent.putExtra("from", from);
            }
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            if (AppLog.enabled) {
                AppUtils.showShortToast("传入的url为空");
            }
        }
    }

    public void startPayWebView(String url, String from) {
        // Unlike showWebViewActivity, the URL is not checked here.
        Intent intent = new Intent(mContext, PayWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    @Override
    public void showNotificationDialog(ContentItem item) {
        showNotificationDialog(item, null);
    }

    @Override
    public void showNotificationDialog(ContentItem item, NotificationDialogFragment.DialogActionListener listener) {
        // A null item is ignored. An update prompt first dismisses the previous one held in the
        // static field. Any fragment tagged "dialog" is then removed, so only one such dialog is
        // shown at a time.
        if (item != null) {
            if (updateVersionDialog != null && NOTIF_ACTION_NAME_UPDATEAPP.equals(item.getUrl())) {
                try {
                    updateVersionDialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.commitAllowingStateLoss();
            NotificationDialogFragment dialog = NotificationDialogFragment.newInstance(item);

            // Count 1 marks a blocking notice, such as a forced update or login reset, so back
            // cannot dismiss it.
            if (item.getCount() == 1) {
                dialog.setCancelable(false);
            }
            // Without a listener every button only dismisses the dialog.
            if (listener == null) {
                dialog.setButtons(item.getTags(), new NotificationDialogFragment.DialogActionListener() {
                    @Override
                    public void OnClick(NotificationDialogFragment dialog, ContentItem item, View v, int buttonPosition) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(NotificationDialogFragment dialog) {
                    }
                });
            } else {
                dialog.setButtons(item.getTags(), listener);
            }
            // Only update prompts are recorded, so a later update prompt can find and close this
            // one.
            if (NOTIF_ACTION_NAME_UPDATEAPP.equals(item.getUrl())) {
                updateVersionDialog = dialog;
            }
            dialog.show(getSupportFragmentManager(), "dialog");

        }
    }

    @SuppressWarnings("deprecation")
    public void startVibration() {
        // Vibrates once for 800 ms using the single-duration call.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(800L);
    }

    @Override
    public void showMessageDialog(String msg) {
        // Wraps a plain message as a one-button notification whose only action is dismissing it.
        ContentItem item = new ContentItem();
        item.setTitle(msg);
        ArrayList<String> tags = new ArrayList<String>();
        tags.add(""+getString(StringRes.str_close));
        item.setTags(tags);
        showNotificationDialog(item);
    }


    /**
     * 跳转钻石购买页面(竖屏)
     */
    public void showPayDiamond(String fromSrc, String payType) {
        // Analytics are keyed by fromSrc, not payType, so payType only reaches the opened screen.
        Intent intent = new Intent(mContext, MyDiamondVerticalActivity.class);
        intent.putExtra("fromSrc", fromSrc);
        intent.putExtra("payType", payType);
        startActivity(intent);

        checkUmengClientDiamond(fromSrc);
    }

    /**
     * 钻石支付页面
     *
     * @param fromSrc 来源
     */
    public void showPayDiamondDialog(String fromSrc) {
        // fromSrc must not be null: checkUmengClientDiamond switches on it, and switching on a
        // null String throws.
        Intent intent = new Intent(mContext, MyDiamondActivity.class);
        intent.putExtra("fromSrc", fromSrc);
        startActivity(intent);

        checkUmengClientDiamond(fromSrc);
    }

    /**
     * 付费提示弹窗，typeFlag为1时显示开通会员弹窗
     */
    public void showPayHintDialog(UserBase userBase, int typeFlag, int fromSrc) {
        // typeFlag 1 shows the VIP dialog and returns; OK jumps to purchase with fromSrc. Type 2
        // opens the who-likes-me list. Type 3 starts a voice call with source 11, which the audio
        // tracking does not record. Any other flag shows empty text and a button that does
        // nothing.
        String content = "";
        if (typeFlag == 1) {
            String vipText = "" + getString(StringRes.str_interaction_oh);
            String vipButtonText = "" + getString(StringRes.str_immediately_opened);
            VipOpenHintDialog vipDialog = VipOpenHintDialog.newInstance(userBase);
            vipDialog.setCallback(new VipOpenHintDialog.VipHintListener() {
                @Override
                public void onOkClick() {
                    if (typeFlag == 1) {
                        jumpBuyService(0, fromSrc);
                    }
                }

                @Override
                public void onCloseClick() {
                }
            });
            vipDialog.show(getSupportFragmentManager(), "vipOpenHintDialog");
            return;
        }
        String buttonText;
        if (typeFlag == 2) {
            content = "" + getString(StringRes.str_check_out_who_actively);
            buttonText = "" + getString(StringRes.str_immediately_check);
        } else if (typeFlag == 3) {
            content = "" + getString(StringRes.str_voice_to_goddess_interactio);
            buttonText = "" + getString(StringRes.str_immediately_call);
        } else {
            buttonText = "";
        }
        PublicHintDialog hintDialog = PublicHintDialog.newInstance(userBase, content, buttonText, typeFlag);
        hintDialog.setListener(new PublicHintDialog.HintDialogListener() {
            @Override
            public void onOkClick(int type) {
                if (type == 2) {
                    jumpWhoLoveMe();
                } else if (type == 3) {
                    videoChatLaunchApply(userBase, 2, 11);
                }
            }

            @Override
            public void onCloseClick() {
            }
        });
        hintDialog.show(getSupportFragmentManager(), "publicHintDialog");
    }

    /**
     * 跳转付费页
     */
    public void jumpBuyService(int renewFlag, int fromSrc) {
        // fromSrc goes to the screen as a String, but tracking uses the int.
        Intent intent = new Intent(mContext, BuyServiceActivity.class);
        intent.putExtra("renewFlag", renewFlag);
        intent.putExtra("fromSrc", "" + fromSrc);
        startActivity(intent);

        checkUmengClientVIP(fromSrc);
    }

    /**
     * 跳购买服务页
     */
    public void jumpBuySecondLevelPage(int renewFlag, String fromSrc, ServiceConfig mServiceConfig, String fromVipSrc) {
        // Tracking here depends on the calling screen, not on fromSrc.
        Intent intent = new Intent(mContext, BuySecondLevelActivity.class);
        intent.putExtra("renewFlag", renewFlag);
        intent.putExtra("fromSrc", fromSrc);
        intent.putExtra("config", mServiceConfig);
        intent.putExtra("fromVipSrc", fromVipSrc);
        startActivity(intent);

        checkUmengClientVIPPayCenter(mServiceConfig);
    }

    /**
     * 按服务类型获取服务配置，非会员时可拦截跳转付费页
     */
    public void judgeServiceByType(int serviceType, int src, boolean isUnVipIntercept, Response.Listener<ServiceConfigResponse> listener) {
        // For serviceType 1 with isUnVipIntercept, a non-VIP is sent to purchase and a VIP gets
        // nothing; the listener is not called. Otherwise the listener, if any, gets the response.
        // A non-success response shows the server message.
        ServiceConfigRequest request = new ServiceConfigRequest(serviceType);
        ApiClient.getInstance().getServiceConfig(request, ServiceConfigResponse.class, new HttpCallback() {
            @Override
            public void onSuccess(String tag, Object object) {
                dismissLoadingDialog();
                if ("/pay/getServiceConfig".equals(tag) && object instanceof ServiceConfigResponse) {
                    ServiceConfigResponse serviceConfigResponse = (ServiceConfigResponse) object;
                    if (serviceConfigResponse != null) {
                        if (serviceConfigResponse.getIsSucceed() == 1) {
                            int isVip = serviceConfigResponse.getIsVip();
                            if (serviceType == 1 && isUnVipIntercept) {
                                if (isVip != 1) {
                                    jumpBuyService(0, src);
                                }
                            } else if (listener != null) {
                                listener.onResponse(serviceConfigResponse);
                            }
                        } else {
                            AppUtils.showShortToast(serviceConfigResponse.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onLoading(String tag, long count, long current) {
            }

            @Override
            public void onFailure(String tag, Throwable error, int errorNo, String strMsg) {
                dismissLoadingDialog();
                if (!InputUtils.isBlankText(strMsg)) {
                    AppUtils.showShortToast(strMsg);
                }
            }

            @Override
            public void onResponeStart(String tag) {
                // Source 0 runs without a new loading dialog. Any dialog that does exist gets a
                // back handler that cancels every pending request, not just this one.
                if (src != 0) {
                    showLoadingDialog("");
                }
                LoadingDialog loadingDialog = getLoadingDialog();
                if (loadingDialog != null) {
                    loadingDialog.setOnBackCancelListener(new LoadingDialog.OnBackCancelListener() {
                        @Override
                        public void onBackCancel(DialogInterface dialog) {
                            ApiClient.getInstance().cancelAll2();
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据类型设置在线视频列表的布局与尺寸
     */
    public void setOnlinePlayRecyclerView(RecyclerView recyclerView, int type, boolean wideMargin) {
        // The params are changed in place; a fallback object is made only when none is set.
        // itemSize is round((screenWidth - margin) / 3). Example: a 1080 px screen with a 138 px
        // margin gives 314.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        AppPreferences prefs = AppPreferences.getInstance();
        float margin = wideMargin ? BCApplication.getInstance().getResources().getDimension(DimenRes.dp_75)
                : BCApplication.getInstance().getResources().getDimension(DimenRes.dp_46);
        float widthOffset = getResources().getDimension(DimenRes.dp_80);
        float heightOffset = BCApplication.getInstance().getResources().getDimension(DimenRes.dp_40);
        int itemSize = Math.round((prefs.getScreenWidth() - margin) / 3.0F);
        // With itemSize 314 and offsets of 240 and 120 px, type 1 gives one column, 388 px wide
        // and 508 px high.
        if (type == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false));
            int doubleSize = itemSize * 2;
            layoutParams.width = doubleSize - Math.round(widthOffset);
            layoutParams.height = doubleSize - Math.round(heightOffset);
        } else if (type == 2) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
            layoutParams.width = itemSize * 2;
            layoutParams.height = itemSize;
        } else if (type == 3) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            layoutParams.width = itemSize * 3;
            layoutParams.height = itemSize;
        } else if (type == 4) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
            layoutParams.height = layoutParams.width = itemSize * 2;
        } else if (type != 5 && type != 6) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            layoutParams.height = layoutParams.width = itemSize * 3;
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            layoutParams.width = itemSize * 3;
            layoutParams.height = itemSize * 2;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 orientation requests from translucent or floating windows are dropped,
        // matching the fix applied in onCreate.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void jumpMatchSuccess(UserBase userBase,int successType) {
        // A null user is ignored in this helper and in jumpMessagePage.
        if(userBase == null) return;
        Intent intent = new Intent();
        intent.putExtra("userBase",userBase);
        intent.putExtra("successType",successType);
        intent.setClass(mContext, MatchSuccessActivity.class);
        startActivity(intent);
    }

    public void jumpMessagePage(UserBase userBase) {
        if(userBase == null) return;
        Intent intent = new Intent();
        intent.putExtra("userBase",userBase);
        intent.setClass(mContext, MessageContentActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so analytics session time follows screen
        // visibility.
        MobclickAgent.onPause(this);
    }

    /***
     * 跳转到手机登入提交手机验证码页面
     */
    public void jumpPhoneRegLogin() {
        startActivity(new Intent(mContext, PhoneLoginActivity.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLog.infoWithTag("Test", "BCBaseActivity--onNewIntent");
    }

    @Override
    public void onResume() {
        // The head menu is refreshed on every resume regardless of canShowHeadMenu;
        // doRefreshHeadMenu itself limits showing to HomeActivity.
        super.onResume();
        /* 重置MsgCount状态 */
        refreshHeadMenu();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the dispatcher, which calls needs, denied or neverAskAgain as appropriate.
        BCBaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /* 快捷支付弹窗(渠道统计) */
    private void checkUmengClientDiamond(String payType) {
        // Sources "3" and "13" both record "send_audio". Unknown sources record nothing.
        switch (payType){
            case "6":
                AnalyticsHelper.trackEvent(mContext, "Client_Diamond", "Source", "mine_diamond");
                break;
            case "1":
                AnalyticsHelper.trackEvent(mContext, "Client_Diamond", "Source", "chating_send_gift");
                break;
            case "4":
                AnalyticsHelper.trackEvent(mContext, "Client_Diamond", "Source", "answer_audio");
                break;
            case "3":
                AnalyticsHelper.trackEvent(mContext, "Client_Diamond", "Source", "send_audio");
                break;
            case "13":
                AnalyticsHelper.trackEvent(mContext, "Client_Diamond", "Source", "send_audio");
                break;
        }

    }

    /* VIP支付列表(渠道统计) */
    private void checkUmengClientVIP(int fromSrc){
        // Only the listed sources are tracked. Source 15 depends on the calling screen and records
        // nothing outside the two named ones.
        switch (fromSrc){
            case 50:
                AnalyticsHelper.trackEvent(mContext,"Client_VIP","Source","show_hi");
                break;
            case 2:
                AnalyticsHelper.trackEvent(mContext,"Client_VIP","Source","chat_audio_answer");
                break;
            case 5:
                AnalyticsHelper.trackEvent(mContext,"Client_VIP","Source","mine_membership");
                break;
            case 6:
                AnalyticsHelper.trackEvent(mContext,"Client_VIP","Source","mine_recent_visitors");
                break;
            case 7:
                AnalyticsHelper.trackEvent(mContext,"Client_VIP","Source","chat_button");
                break;
            case 14:
                AnalyticsHelper.trackEvent(mContext,"Client_VIP","Source","user_infor_photo");
                break;
            case 15:
                if(this instanceof MessageContentActivity){
                    AnalyticsHelper.trackEvent(mContext,"Client_VIP","Source","chat_call");
                } else if(this instanceof UserSpaceInfoActivity){
                    AnalyticsHelper.trackEvent(mContext,"Client_VIP","Source","user_infor_call");
                }
                break;
            case 28:
                AnalyticsHelper.trackEvent(mContext,"Client_VIP","Source","charming_list_user");
                break;
            case 30:
                AnalyticsHelper.trackEvent(mContext,"Client_VIP","Source","mine_mygift");
                break;

        }
    }

    /* VIP保留支付界面和Diamond支付界面(渠道统计) */
    private void checkUmengClientVIPPayCenter(ServiceConfig mServiceConfig){
        // mServiceConfig is read only on these two screens, where it must not be null. fromHtml
        // turns the description or amount into plain text for the event value.
        if(this instanceof BuyServiceActivity){
            AnalyticsHelper.trackEvent(mContext,"Client_VIP_PayCenter","Source",""+Html.fromHtml(mServiceConfig.getServiceDesc()));
        } else if(this instanceof MyDiamondActivity){
            AnalyticsHelper.trackEvent(mContext,"Client_Diamond_PayCenter","Source",""+Html.fromHtml("₹"+mServiceConfig.getAmount()));
        }
    }

    /* 个人信息界面(渠道统计) */
    private void checkUmengClientUserInformation(int whereType){
        // whereType 3 is listed on purpose and records nothing, like any unlisted value.
        switch (whereType){
            case 0:
                AnalyticsHelper.trackEvent(mContext,"Client_User_Information","Source", "hot");
                break;
            case 2:
                AnalyticsHelper.trackEvent(mContext,"Client_User_Information","Source", "show");
                break;
            case 3:
                break;
            case 4:
                AnalyticsHelper.trackEvent(mContext,"Client_User_Information","Source", "chating");
                break;
            case 7:
                AnalyticsHelper.trackEvent(mContext,"Client_User_Information","Source", "mine_viditoers");
                break;
            default:
                break;
        }
    }

    private void checkUmengClientAudioSend(int obtainFrom){
        // Source 2 maps to the user profile, 3 to chat and 15 to the show list. Any other source,
        // such as 11 from showPayHintDialog, is not tracked.
        switch (obtainFrom){
            case 2:
                AnalyticsHelper.trackEvent(this,"Client_Audio_Send","Source", "user_information");
                break;
            case 3:
                AnalyticsHelper.trackEvent(this,"Client_Audio_Send","Source", "chat");
                break;
            case 15:
                AnalyticsHelper.trackEvent(this,"Client_Audio_Send","Source", "show");
                break;
            default:
                break;
        }
    }

    private void checkUmengClientChating(){
        if(this instanceof UserSpaceInfoActivity){
            AnalyticsHelper.trackEvent(this,"Client_Chating","Souce", "user_information");
        } else if(this instanceof UserSpaceInfoActivity){
            AnalyticsHelper.trackEvent(this,"Client_Chating","Souce", "user_information");
        }
    }

    // Need permission -------------start

    /**
     * Permission success callback
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})
    public void needs() {

    }

    /**
     * Permission denied callback
     */
    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})
    public void denied() {
        // Shown when the user denies either permission in the request.
        AppUtils.showShortToast(""+getString(StringRes.str_permission_cannot_be_used));
    }


    /**
     * NoShowDialog
     */
    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})
    public void neverAskAgain() {
    }

    /**
     * ShowDialog
     */
    @OnShowRationale({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})
    public void showRationale(PermissionRequest request) {
        // The rationale step is skipped and the system request goes ahead at once.
        request.proceed();
    }


    // Need permission -------------end

    public void startVideoChat(VideoConfig videoConfig) {
        // A null config is ignored. Type 2 needs RECORD_AUDIO; type 1 needs both CAMERA and
        // RECORD_AUDIO. A missing permission starts the request instead of the call, and other
        // types do nothing.
        if (videoConfig != null) {
            int type = videoConfig.getType();
            if (type == 2) { // 语音
                if (AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.RECORD_AUDIO)) {
                    Intent intent = new Intent(BCBaseActivity.this, VoiceChatActivity.class);
                    intent.putExtra("videoConfig", videoConfig);
                    startActivity(intent);
                } else {
                    BCBaseActivityPermissionsDispatcher.needsWithPermissionCheck(BCBaseActivity.this);
                }
            } else if (type == 1) { // 视频
                if (AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.CAMERA) && AppUtils.hasPermission(BaseApplication.getInstance(), Manifest.permission.RECORD_AUDIO)) {
                    Intent intent = new Intent(BCBaseActivity.this, VideoChatActivity.class);
                    intent.putExtra("videoConfig", videoConfig);
                    startActivity(intent);
                } else {
                    BCBaseActivityPermissionsDispatcher.needsWithPermissionCheck(BCBaseActivity.this);
                }
            }
        }
    }

    /**
     * 上传头像
     */
    public void uploadImage() {
        // After the user picks and crops an image, a blank path is ignored. The file is opened and
        // sent with its name. On success the new image replaces the current user's image and the
        // saved thumbnail URL.
        showInsertCropHeadImageDialog(new ImageSelectDialog.ImageAddCallback() {
            @Override
            public void onAddImageFinish(String imagePath, Bitmap bitmap) {
                if (!InputUtils.isBlankText(imagePath)) {
                    String name = ApiInitializer.getFileName(imagePath);
                    try {
                        FileInputStream input;
                        input = new FileInputStream(new File(imagePath));
                        UploadImgRequest request = new UploadImgRequest(1, input, name);
                        ApiClient.getInstance().uploadImg(request, UploadImgResponse.class, new HttpCallback() {
                            @Override
                            public void onSuccess(String tag, Object object) {
                                dismissLoadingDialog();
                                if (object instanceof UploadImgResponse) {
                                    UploadImgResponse imgResp = (UploadImgResponse) object;
                                    if (imgResp != null && imgResp.getImage() != null) {
                                        Image image = imgResp.getImage();
                                        UserBase usr = BCApplication.getInstance().getCurrentUser();
                                        if (usr != null) {
                                            usr.setImage(image);
                                        }
                                        AppPreferences.getInstance().setImageUrl(image.getThumbnailUrl());
                                        AppUtils.showShortToast(""+getString(StringRes.str_avatar_head_suc));
                                    }
                                }
                            }

                            @Override
                            public void onLoading(String tag, long count, long current) {
                            }

                            @Override
                            public void onFailure(String tag, Throwable error, int errorNo, String strMsg) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onResponeStart(String tag) {
                                // The loading dialog appears only for the upload path tag, and
                                // both outcomes dismiss it.
                                if ("/photo/uploadImg".equals(tag)) {
                                    showLoadingDialog("");
                                }
                            }
                        });
                    } catch (FileNotFoundException e) {
                        // A missing file is only printed; the user gets no message.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 视频与语音通话入口
     *
     * @param type  1：视频 2：语音
     * @param obtainFrom  发起通话的来源
     */
    public void videoChatLaunchApply(UserBase user, int type, int obtainFrom) {
        // Does the same null and in-call checks as voiceChatRequest, so these exits happen before
        // any tracking is recorded.
        if(user == null) return;
        if (PushDispatcher.getInstance().isVoiceChatting()) {
            AppUtils.showShortToast(""+getString(StringRes.str_voice_chat_enabled));
            return;
        }
        BCApplication application = BCApplication.getInstance();
        UserBase _self = application.getCurrentUser();
        int curDiamond = 0;
        if (_self != null) {
            curDiamond = _self.getDiamondCount();
        }
        Image image = user.getImage();
        if(image != null && InputUtils.isBlankText(image.getImageUrl())){
            image.getThumbnailUrl();
        }
        /* 渠道统计----拨打电话 */
        checkUmengClientAudioSend(obtainFrom);
        voiceChatRequest(user, type, obtainFrom);
    }
}
