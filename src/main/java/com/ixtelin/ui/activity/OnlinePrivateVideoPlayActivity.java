/*
 * Shows one user's online private video together with their profile card and a like button.
 * onCreate reads the OnlinePrivate extra and fills the profile views. When the video URL is not
 * blank it starts a DownloadRequest, and both the response and the error callback lead into
 * playVideo, which loops the clip. Like clicks go to ApiClient with this activity as HttpCallback.
 * onSuccess then changes the count and flag on the shared onlinePrivate, and setPraiseState
 * redraws them and posts a PrivateStatusHolder on EventBus. The destroyed flag and the nulling of
 * videoRequest stop late download callbacks from touching a finished screen.
 */
package com.ixtelin.ui.activity;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.base.util.DownloadRequest;

import com.base.BaseApplication;
import com.base.media.PlayerListener;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.PrivateStatusHolder;
import com.ixtelin.model.Image;
import com.ixtelin.model.OnlinePrivate;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.UserVideo;
import com.ixtelin.model.request.OnlinePrivatePraiseRequest;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.ui.MediaPlayerActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.widget.UniversalVideoView;

public class OnlinePrivateVideoPlayActivity extends MediaPlayerActivity implements PlayerListener, HttpCallback,
        View.OnClickListener {
    private OnlinePrivate onlinePrivate; // 私拍信息
    private String videoUrl;
    private UniversalVideoView videoview_chat; // 播放器
    private ImageView videoImageView; // 视频缩略图片
    private ImageView iv_video_play_icon;
    private ImageView iv_layer_view;
    /**
     * Position read from the video view in onPause and replayed in onRestart; a value of 0 means
     * there is nothing to resume.
     */
    private int currentPosition;
    /**
     * The pending video download. It is set in videoRequestStart, cleared by either of its
     * callbacks and cancelled in onDestroy, so a non-null value means the download has not
     * reported back yet.
     */
    private DownloadRequest videoRequest; // 视频播放请求
    /**
     * Set in onDestroy and checked first by both download callbacks, so a result arriving after
     * the screen is gone neither starts playback nor touches the views.
     */
    private boolean destroyed;

    private LinearLayout ll_info_base; // 用户信息
    private TextView tv_nick; // 用户昵称
    private TextView tv_age; // 年龄
    private ImageView iv_sex; // 性别
    private ImageView iv_head; // 用户头像
    private TextView tv_sign_desc; // 签名数据
    private ImageView iv_online_icon; // 在线标识

    private ImageView iv_praise_icon; // 点赞图标
    private TextView tv_praise_count; // 点赞数
    private LinearLayout ll_voice; // 立即语音
    private LinearLayout ll_praise; // 点赞

    private RelativeLayout loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.online_private_video_activity_layout);
        // The screen needs an OnlinePrivate under the serializable extra "onlinePrivate". That
        // object, its user and the user's video are each checked below, and a missing one finishes
        // the activity and returns before any view is set up.
        onlinePrivate = (OnlinePrivate) getIntent().getSerializableExtra("onlinePrivate");
        if (onlinePrivate == null) {
            closeActivity();
            return;
        }

        final UserBase userBase = onlinePrivate.getUserView();
        if (userBase == null) {
            closeActivity();
            return;
        }

        UserVideo userVideo = userBase.getVideoView();
        if (userVideo == null) {
            closeActivity();
            return;
        }
        ImageView iv_back = (ImageView) findViewById(ViewIds.iv_online_private_video_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        iv_layer_view = (ImageView) findViewById(ViewIds.iv_online_private_video_layer_view);
        iv_video_play_icon = (ImageView) findViewById(ViewIds.iv_online_private_video_play_icon);
        loadingView = (RelativeLayout) findViewById(ViewIds.online_private_video_loadingView);
        videoImageView = (ImageView) findViewById(ViewIds.iv_online_private_video_img);
        // The video view must be looked up before the download starts, because the download
        // callbacks start it and make it visible.
        initVideoView();

        userVideo.getVideoImgUrl();
        // A blank URL skips the download entirely, so the video view stays hidden as initVideoView
        // left it.
        videoUrl = userVideo.getVideoUrl();
        if (!InputUtils.isBlankText(videoUrl)) {
            videoRequestStart();
        }

        ll_info_base = (LinearLayout) findViewById(ViewIds.ll_online_private_video_info_base);
        tv_nick = (TextView) findViewById(ViewIds.tv_online_private_video_name);
        iv_sex = (ImageView) findViewById(ViewIds.iv_online_private_video_sex);
        tv_age = (TextView) findViewById(ViewIds.tv_online_private_video_age);
        tv_sign_desc = (TextView) findViewById(ViewIds.tv_online_private_video_sign_desc);
        iv_head = (ImageView) findViewById(ViewIds.iv_online_private_video_head);
        iv_online_icon = (ImageView) findViewById(ViewIds.iv_online_private_video_grenn);
        ll_voice = (LinearLayout) findViewById(ViewIds.ll_online_private_video_info_voice);

        ll_praise = (LinearLayout) findViewById(ViewIds.ll_online_private_video_info_praise);
        iv_praise_icon = (ImageView) findViewById(ViewIds.iv_online_private_video_praise);
        tv_praise_count = (TextView) findViewById(ViewIds.tv_online_private_video_praise_count);

        iv_head.setOnClickListener(this);
        ll_info_base.setOnClickListener(this);
        tv_sign_desc.setOnClickListener(this);
        ll_voice.setOnClickListener(this);
        ll_praise.setOnClickListener(this);

        Image image = userBase.getImage();
        if (image != null) {
            String thumbnailUrl = image.getThumbnailUrl();
            ImageLoader.getInstance().displayImage(this, iv_head, thumbnailUrl);
        }

        String nickName = userBase.getNickName();
        if (!InputUtils.isBlankText(nickName)) {
            tv_nick.setText(nickName);
        }

        // Gender 0 shows the boy icon, and every other value, including unknown codes, shows the
        // girl icon.
        int gender = userBase.getGender();
        if (gender == 0) {// 男
            iv_sex.setBackgroundResource(DrawableIds.yh_boy_icon);
        } else {
            iv_sex.setBackgroundResource(DrawableIds.yh_girl_icon);
        }
        // Appending an empty string turns the int age into text; passing the bare int to setText
        // would make Android treat it as a string resource id.
        tv_age.setText(userBase.getAge() + "");
        int isOnline = userBase.getOnlineState();
        if (isOnline == 1) {
            iv_online_icon.setVisibility(View.VISIBLE);
        } else {
            iv_online_icon.setVisibility(View.VISIBLE);
        }

        // A blank monologue sets an empty string explicitly, replacing any text the layout
        // supplied.
        String monologue = userBase.getMonologue();
        if (!InputUtils.isBlankText(monologue)) {
            tv_sign_desc.setText(monologue);
        } else {
            tv_sign_desc.setText("");
        }
        // This first draw also posts a PrivateStatusHolder on EventBus, so subscribers get an
        // event as soon as the screen opens, before any click.
        setPraiseState(onlinePrivate);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Hides the player until a download response makes it visible, and turns on its fit-XY flag.
     */
    private void initVideoView() {
        videoview_chat = (UniversalVideoView) findViewById(ViewIds.videoview_video_space);
        videoview_chat.setVisibility(View.GONE);
        videoview_chat.setFitXY(true);
    }

    /**
     * Opens videoUrl in videoview_chat. By this point videoUrl holds the download response, or the
     * original URL after a download error. If onDestroy has cleared the field, the view is looked
     * up again. On completion the same path is set again and started, so the clip loops until the
     * screen is left. An error hides the view and returns true, reporting the error as handled.
     */
    private void playVideo() {
        if (videoview_chat == null) {
            initVideoView();
        }
        // With a blank URL the view is only kept hidden and no listeners are attached.
        if (InputUtils.isBlankText(videoUrl)) {
            videoview_chat.setVisibility(View.GONE);
        } else {
            videoview_chat.requestFocus();
            videoview_chat.setVideoPath(videoUrl);
            videoview_chat.start();
            videoview_chat.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });
            videoview_chat.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 播放结束后循环播放
                    videoview_chat.requestFocus();
                    videoview_chat.setVideoPath(videoUrl);
                    videoview_chat.start();
                }
            });
            videoview_chat.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoview_chat.setVisibility(View.GONE);
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * All five listeners set in onCreate land here. Each branch reads the user from onlinePrivate
     * again and does nothing if it is missing. The voice row calls videoChatLaunchApply with 2 and
     * 12, the avatar, info row and signature open the user's space with -1, and the like row sends
     * a praise request.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.ll_online_private_video_info_voice) {
            if (onlinePrivate != null) {
                UserBase userView = onlinePrivate.getUserView();
                if (userView != null) {
                    videoChatLaunchApply(userView, 2, 12);
                }
            }
        } else if (viewId == ViewIds.iv_online_private_video_head || viewId == ViewIds.ll_online_private_video_info_base
                || viewId == ViewIds.tv_online_private_video_sign_desc) {
            if (onlinePrivate != null) {
                UserBase userView = onlinePrivate.getUserView();
                if (userView != null) {
                    jumpUserSpace(userView, -1);
                }
            }
        } else if (viewId == ViewIds.ll_online_private_video_info_praise) {
            if (onlinePrivate != null) {
                UserBase userView = onlinePrivate.getUserView();
                if (userView != null) {
                    privateVideoPraise(userView.getId());
                }
            }
        }

    }

    // 点赞
    private void privateVideoPraise(String id) {
        // The request carries the owner's user id taken from the user view. The outcome arrives in
        // this activity's onResponeStart, onSuccess or onFailure.
        OnlinePrivatePraiseRequest request = new OnlinePrivatePraiseRequest(id);
        ApiClient.getInstance().praisePrivateVideo(request, ReturnMsgResponse.class, this);
    }

    @Override
    public void rebackDefaultStatus() {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        reStart();
    }

    /**
     * destroyed is set before the download is cancelled, so a callback that still runs returns
     * early. The video view reference is then dropped, which is why playVideo checks for null and
     * looks it up again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (videoRequest != null) {
            videoRequest.cancel();
            videoRequest = null;
        }
        release();
        if (videoview_chat != null) {
            videoview_chat = null;
        }
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Stops and releases the player, then returns false, so the error is not reported to
     * MediaPlayer as handled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        release();
        return false;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Runs for every API name: it closes any loading dialog and shows the server's message as a
     * toast.
     */
    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        dismissLoadingDialog();
        AppUtils.showShortToast(strMsg);
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    /**
     * Downloads from videoUrl using the application's helper. The response string replaces
     * videoUrl and is what playVideo then opens. The error path plays the unchanged URL instead.
     * Both callbacks clear videoRequest, so onDestroy has nothing left to cancel.
     */
    private void videoRequestStart() {
        videoRequest = new DownloadRequest(BaseApplication.getInstance().getHelper(), videoUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (destroyed) {
                            return;
                        }
                        videoUrl = response;
                        playVideo();
                        if (videoview_chat != null) {
                            videoview_chat.setVisibility(View.VISIBLE);
                        }
                        videoRequest = null;
                    }

                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (destroyed) {
                            return;
                        }
                        playVideo();
                        videoRequest = null;
                    }
                });
    }

    /**
     * Only the praise call opens a loading dialog. The back-cancel hook is attached to whatever
     * getLoadingDialog returns, though, so backing out of that dialog cancels the named request
     * through ApiClient.
     */
    @Override
    public void onResponeStart(String apiName) {
        if ("/trends/praisePrivateVideo".equals(apiName)) {
            showLoadingDialog("" + getString(StringRes.str_load_more));
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface loadingDialog) {
                    ApiClient.getInstance().cancelRequestFor(OnlinePrivateVideoPlayActivity.this, apiName);
                }
            });
        }

    }

    /**
     * Saves the view's position after release() so that onRestart can seek back to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        release();
        if (videoview_chat != null) {
            currentPosition = videoview_chat.getCurrentPosition();
        }
    }

    /**
     * Runs when the activity returns from the stopped state. A saved position of 0 skips both the
     * seek and the start.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoview_chat != null) {
            if (currentPosition != 0) {
                videoview_chat.seekTo(currentPosition);
                videoview_chat.start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlaying()) {
            stop();
        }
    }

    @Override
    public void onSuccess(String apiName, Object obj) {
        dismissLoadingDialog();
        // Both outcomes change the shared onlinePrivate in place before redrawing, so the posted
        // event carries the new count and flag.
        if ("/trends/praisePrivateVideo".equals(apiName)) {
            if (obj instanceof ReturnMsgResponse) {
                ReturnMsgResponse response = (ReturnMsgResponse) obj;
                int isSucceed = response.getIsSucceed(); // 1，点赞成功；2，取消点赞成功
                if (isSucceed == 1) {// 成功点赞,赞+1,设置为点赞状态
                    if (onlinePrivate != null) {
                        int praiseCount = onlinePrivate.getPraiseCount();
                        onlinePrivate.setPraiseCount(praiseCount + 1);
                        onlinePrivate.setIsPraise(1);
                        setPraiseState(onlinePrivate);
                    }
                } else if (isSucceed == 2) {// 取消点赞，赞-1，设置未点赞状态
                    if (onlinePrivate != null) {
                        int praiseCount = onlinePrivate.getPraiseCount();
                        // The count is floored at zero: 5 becomes 4, while 0 or a negative count
                        // becomes 0.
                        if (praiseCount <= 0) {
                            onlinePrivate.setPraiseCount(0);
                        } else {
                            onlinePrivate.setPraiseCount(praiseCount - 1);
                        }
                        onlinePrivate.setIsPraise(0);
                        setPraiseState(onlinePrivate);
                    }
                }
                // Every isSucceed value shows the server message, including values other than 1
                // and 2, which leave the like state unchanged.
                AppUtils.showShortToast(response.getMsg());
            }
        }
        // This cancel by name runs for every apiName that reaches onSuccess, not only the praise
        // call.
        ApiClient.getInstance().cancelRequestFor(this, apiName);
    }

    /**
     * Relies on the praise views found in onCreate, so it only works after that point. Counts
     * above 999 show as "999+": 1000 prints "999+", while 999 prints "999". An isPraise of 1 picks
     * the praised icon and any other value the plain one. Every call posts a new
     * PrivateStatusHolder on the default EventBus.
     */
    private void setPraiseState(OnlinePrivate onlinePrivate) {
        int praiseCount = onlinePrivate.getPraiseCount();
        if (praiseCount > 999) {
            tv_praise_count.setText("999+");
        } else {
            tv_praise_count.setText("" + praiseCount);
        }
        int isPraise = onlinePrivate.getIsPraise();
        if (isPraise == 1) {
            iv_praise_icon.setBackgroundResource(DrawableIds.online_private_video_icon_praised);
        } else {
            iv_praise_icon.setBackgroundResource(DrawableIds.online_private_video_icon_praise);
        }
        PrivateStatusHolder privateStatusHolder = new PrivateStatusHolder(onlinePrivate);
        EventBus.getDefault().post(privateStatusHolder);
    }

}
