/*
 * Shows a prompt bar asking a gender-1 user without a custom avatar to upload one. getTimerTask
 * starts a main-thread check that, every five minutes, either reveals the bar through
 * showWithDelay or ends the cycle; refreshState and a successful upload also end it. The upload
 * button asks the host HomeActivity for a cropped image and sends the file through ApiClient.
 * uploadCallback then toasts the result, drives the activity's loading dialog, stores the new
 * image on the current user and in AppPreferences, and hides the bar. setYybase must supply the
 * activity before the upload button is tapped.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import agent.core.SessionAgent;
import com.base.util.AppLog;
import com.ixtelin.util.AppUtils;
import com.base.file.ApiInitializer;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.ImageSelectDialog;
import com.ixtelin.AnimRes;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Image;
import com.ixtelin.model.ReplyCfg;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.UploadImgRequest;
import com.ixtelin.model.response.UploadImgResponse;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.util.settings.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 用户引导提示上传头像view
 */
public class UploadUserImage extends RelativeLayout implements View.OnClickListener {

    private View contentView;
    private TextView cancelTextView;
    private TextView atOnceTextView;
    private Context context;
    private HomeActivity homeActivity;
    private WomanVoiceUploadDialog womanVoiceDialog;
    /**
     * Bound to the main looper, so the status check, the delayed reveal and their view changes run
     * on the UI thread. stopTimerTask clears all of them at once.
     */
    private Handler handler = null;
    // 引导框是否正在显示
    private boolean userImageShown = false;
    /**
     * Repeating check run on the main-thread handler. A user whose gender is not 1 stops the cycle and
     * clears every pending callback, and so does a custom avatar (via removeCallbacks and hide).
     * Otherwise it tries to show the prompt and runs again 5 * 60 * 1000 = 300000 ms (five
     * minutes) later.
     */
    private Runnable statusCheckTask = new Runnable() {

        @Override
        public void run() {
            // True means no prompt is needed: no current user, a user whose gender is not 1, or a
            // custom avatar.
            boolean isTure = getUserIconStatus();
            if (AppLog.enabled) {
                AppLog.trace("启动任务.........isTure ..." + isTure);
            }

            UserBase user = BCApplication.getInstance().getCurrentUser();
            // Returning here without reposting ends the cycle, so other genders never see the prompt
            // again until getTimerTask is called once more.
            if (user != null && user.getGender() != 1) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                return;
            }

            // Here false means a gender-1 user with no image, a blank thumbnail URL or a default
            // avatar file.
            if (!isTure) {
                // 显示搭招呼弹窗，就不在显示缘分上传头像引导框
                if (homeActivity != null && !homeActivity.isSowSayHelloView()) {
                    showWithDelay();
                } else {
                    if (AppLog.enabled) {
                        AppLog.trace("当前显示打招呼弹窗，就不在显示缘分上传头像引导框");
                    }
                }
                // The check is reposted even when the hello view blocked the reveal or
                // homeActivity is null, so the prompt is tried again next cycle.
                handler.postDelayed(this, 5*60*1000);
            } else {
                // Not reposting ends the cycle, and removeCallbacks also drops any other pending
                // copy queued by a second getTimerTask call.
                handler.removeCallbacks(this);
                hide();
            }
        }
    };

    public UploadUserImage(Context context) {
        super(context);
        init(context);
    }

    public UploadUserImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadUserImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        contentView = View.inflate(context, LayoutIds.up_load_user_image_layout, null);
        cancelTextView = (TextView) contentView.findViewById(ViewIds.cancel_txt_view);
        cancelTextView.setOnClickListener(this);
        atOnceTextView = (TextView) contentView.findViewById(ViewIds.at_once_txt_view);
        atOnceTextView.setOnClickListener(this);
        addView(contentView);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true when no prompt is needed. A null user, or one whose gender is not 1, counts as
     * done. Only a gender-1 user is judged by avatar, and a missing image counts as not uploaded.
     */
    private boolean getUserIconStatus(){
        UserBase user = BCApplication.getInstance().getCurrentUser();
        if (user != null) {
            if (user.getGender() == 1) {
                Image img = user.getImage();
                if (img == null) {
                    return false;
                }
                AppLog.trace("image.getThumbnailUrl() ====getUserIconStatus()===== " + img.getThumbnailUrl());
                return isCustomAvatar(img.getThumbnailUrl());
            }
        }
        return true;
    }

    /**
     * 是否是自定义头像
     *
     * @param thumbnailUrl 头像路径
     * @return 是否是自定义头像
     */
    private boolean isCustomAvatar(String thumbnailUrl) {
        if (InputUtils.isBlankText(thumbnailUrl)) { // 没有上传头像
            return false;
        } else if (thumbnailUrl.endsWith("girl122.png") || thumbnailUrl.endsWith("man122.png")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The first check runs 300000 ms after this call, not at once. Each call queues its own copy
     * of statusCheckTask, and each copy reposts itself.
     */
    public void getTimerTask(){
        handler.postDelayed(statusCheckTask, 5 * 60 * 1000);
    }

    public void stopTimerTask() {
        // Removes every pending callback on this handler, including a reveal still queued by
        // showWithDelay, not only the status check.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean getUserImageShowTag() {
        return userImageShown;
    }

    /**
     * Checks the avatar again at once, as after an upload made elsewhere: a custom avatar stops
     * the periodic check and hides the prompt.
     */
    public void refreshState() {
        if (getUserIconStatus()) {
            handler.removeCallbacks(statusCheckTask);
            hide();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.cancel_txt_view) {
            hide();
        } else if (id == ViewIds.at_once_txt_view) {
            // 统计添加头像
            SessionAgent.sendEvent(BCApplication.getInstance(), "yfOnClickUpload");
            // The crop dialog reports back through this callback later. A blank path or no
            // logged-in user means nothing is uploaded.
            homeActivity.showInsertCropHeadImageDialog(new ImageSelectDialog.ImageAddCallback() {
                @Override
                public void onAddImageFinish(String filepath, Bitmap fullBmp) {
                    if (!InputUtils.isBlankText(filepath) && (BCApplication.getInstance().getCurrentUser() != null)) {
                        String fileName = ApiInitializer.getFileName(filepath);
                        FileInputStream input = null;
                        try {
                            // Catching IOException covers the FileNotFoundException this
                            // constructor throws. The error is only printed and nothing is
                            // uploaded.
                            input = new FileInputStream(new File(filepath));
                            ApiClient.getInstance().uploadImg(new UploadImgRequest(1, input, fileName), UploadImgResponse.class,  uploadCallback);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Runs as soon as the dialog is requested, before any image is chosen, so the bar is
            // already gone while the user picks and uploads.
            hide();
        }

    }

    /**
     * onClick and uploadCallback use this activity without a null check, while the status check
     * treats null as a reason not to reveal.
     */
    public void setYybase(HomeActivity yybase) {
        this.homeActivity = yybase;
    }

    public void showWithDelay() {
        // Nothing is shown while the voice prompt is visible.
        if(womanVoiceDialog == null || (womanVoiceDialog.getVisibility() != View.VISIBLE)){
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Re-checked when the runnable fires. If two reveals are queued, the first
                    // makes the view VISIBLE and the second then does nothing.
                    if (getVisibility() != View.VISIBLE) {
                        SessionAgent.sendEvent(BCApplication.getInstance(), "yfShowUploadImg");
                        Animation anim = AnimationUtils.loadAnimation(context, AnimRes.in_from_up);
                        setAnimation(anim);
                        startAnimation(anim);
                        setVisibility(View.VISIBLE);
                        userImageShown = true;
                    }
                }
            }, 10);
        }
    }

    /**
     * Clears the animation when the view is already gone, so no animation is left attached.
     */
    public void hide() {
        // Every path that closes the bar comes here: cancel, the upload tap, a custom avatar found
        // by the check or by refreshState, and both upload outcomes.
        if (getVisibility() != View.GONE) {
            Animation anim = AnimationUtils.loadAnimation(context, AnimRes.out_from_up);
            setAnimation(anim);
            startAnimation(anim);
            setVisibility(View.GONE);
            userImageShown = false;
        } else {
            clearAnimation();
        }
    }

    HttpCallback uploadCallback = new HttpCallback() {
        @Override
        public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
            // The server's message is preferred; with none, a generic network error string is
            // shown.
            if (!InputUtils.isBlankText(strMsg)) {
                AppUtils.showShortToast(strMsg);
            } else {
                AppUtils.showShortToast("" + context.getString(StringRes.str_network_b));
            }
            homeActivity.dismissLoadingDialog();
            hide();
        }

        @Override
        public void onLoading(String url, long count, long current) {
        }

        @Override
        public void onResponeStart(String url) {
            // Opened when the request starts and closed in both onSuccess and onFailure.
            homeActivity.showLoadingDialog("");
        }

        @Override
        public void onSuccess(String url, Object obj) {
            // Closed at entry and again before hide at the end, so the dialog goes away whatever
            // the response holds.
            homeActivity.dismissLoadingDialog();
            if (obj != null && obj instanceof UploadImgResponse) {
                UploadImgResponse resp = (UploadImgResponse) obj;
                if (resp != null && resp.getImage() != null) {
                    Image img = resp.getImage();
                    if (img == null) {
                        return;
                    }

                    // 更新当前用户头像
                    UserBase user = BCApplication.getInstance().getCurrentUser();
                    if (user != null) {
                        user.setImage(img);
                    }
                    AppUtils.showShortToast("" + context.getString(StringRes.str_avatar_head_suc));
                    if (handler != null && statusCheckTask != null) {
                        // The avatar is now custom, so pending status checks are dropped. The
                        // cycle does not restart unless getTimerTask is called again.
                        handler.removeCallbacks(statusCheckTask);
                    }
                    AppPreferences.getInstance().setImageUrl(img.getThumbnailUrl());
                    if (BCApplication.getInstance().getCurrentUser() != null) {
                        ReplyCfg replyCfg = AppUtils.getReplyCfg();
                        // The noHeadChoiceGo event is sent only when the config's
                        // getNoImgUploadVoice is 1, the user's gender is 1 and the config has no
                        // voice URL.
                        if (replyCfg != null && replyCfg.getNoImgUploadVoice() == 1 && BCApplication.getInstance().getCurrentUser().getGender() == 1
                                && TextUtils.isEmpty(replyCfg.getVoiceUrl())) {
                            SessionAgent.sendEvent(context, "noHeadChoiceGo");
                        }
                    }
                }
            }
            homeActivity.dismissLoadingDialog();
            // A response that is not an UploadImgResponse with an image also ends here, closing
            // the dialog and hiding the bar without touching the user.
            hide();
        }
    };
}
