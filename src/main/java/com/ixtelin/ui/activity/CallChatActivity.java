/*
 * Shows an incoming call screen for the user passed in the "userBase" extra: it loops a ringtone
 * from the app assets, can download and loop the caller's video, and starts a 45-second timeout.
 * Hanging up and timing out both end in finishActivity, which cancels the timer and, depending on
 * isSendMsg and isSendVideoCancelMsg, sends a cancel reply to the server and saves and broadcasts
 * a canceled-call message. Answering clears both flags and then either opens WelcomeActivity when
 * no user is logged in or starts the purchase flow through jumpBuyService. The back key is
 * swallowed, and the lifecycle methods release, save and restore the media playback.
 */
package com.ixtelin.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import agent.core.SessionAgent;

import com.android.volley.VolleyError;
import com.base.util.DownloadRequest;

import com.base.BaseApplication;
import com.base.media.PlayerListener;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Message;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.CancelVideoRequest;
import com.ixtelin.ui.MediaPlayerActivity;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.widget.UniversalVideoView;

/**
 * 打电话聊天窗口
 */
public class CallChatActivity extends MediaPlayerActivity implements PlayerListener {

    private TextView nickName;    //昵称
    private TextView tv_desc;    // 简介
    private TextView tv_hangup;    // 挂断
    private TextView tv_listen;    // 接听

    private ImageView iv_call_chat_big_image; //背景图
    private ImageView userImage;  //头像

    private CountDownTimer countDownTimer;

    private UserBase userBase;
    /**
     * When true, finishActivity sends a cancel reply to the server; it starts true and is cleared
     * once the call is answered.
     */
    private boolean isSendMsg = true;            //是否发送回复消息
    /**
     * When true, finishActivity saves a canceled-call message and broadcasts it.
     */
    private boolean isSendVideoCancelMsg = true; //是否发送本次未接消息

    private UniversalVideoView videoview_chat;

    /**
     * Kept so onDestroy can cancel a download that has not finished; both callbacks clear it.
     */
    private DownloadRequest videoRequest;
    private String videoUrl;
    /**
     * Video position saved in onPause and restored in onRestart; 0 means there is nothing to
     * restore.
     */
    private int currentPosition;

    /**
     * Runs for 45000 ms; the one-second ticks do nothing, and only onFinish acts, treating expiry
     * as an unanswered call.
     */
    private void countDown() {
        // 创建一个45秒的定时，每隔一秒执行一次onTick()方法
        countDownTimer = new CountDownTimer(45 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // A timeout counts as a missed call, so the canceled message is saved, while
                // isSendMsg keeps its current value.
                isSendVideoCancelMsg = true;
                finishActivity();
                AppUtils.showShortToast("" + getString(StringRes.str_connection_timeout_hang_up));
            }
        };
        // 开始倒计时
        countDownTimer.start();
    }

    /**
     * 结束当前activity
     */
    private void finishActivity() {
        // Cancelling first keeps the timeout from firing again after a manual hang-up.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (null != userBase) {
            // The server reply is sent only when a caller exists and the call was not answered.
            if (isSendMsg) {
                CancelVideoRequest cancelVideoRequest = new CancelVideoRequest(userBase.getId(), "2");
                ApiClient.getInstance().sendCancelVideoReplyMsg(cancelVideoRequest);
            }
        }
        if (null != userBase) {
            if (isSendVideoCancelMsg) {
                String userId = userBase.getId();
                // The saved message is broadcast with the "com.base.CANCEL_VIDEO_MSG" action so
                // other components can pick it up.
                Message tempMessage = MessageDbManager.getInstance().saveCanceledVideoChatMessage(userId);
                Intent cancelVideoIntent = new Intent("com.base.CANCEL_VIDEO_MSG");
                cancelVideoIntent.putExtra("tempMessage", tempMessage);
                this.sendBroadcast(cancelVideoIntent);
            }
        }
        finish();
    }

    //初始化视频控件
    private void initVideoView() {
        videoview_chat = (UniversalVideoView) this.findViewById(ViewIds.videoview_chat);
        videoview_chat.setFitXY(true);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        initVideoView();
        iv_call_chat_big_image = (ImageView) this.findViewById(ViewIds.iv_call_chat_big_image);
        userImage = (ImageView) this.findViewById(ViewIds.circleImageView);
        nickName = (TextView) this.findViewById(ViewIds.nick_name);
        tv_desc = (TextView) this.findViewById(ViewIds.tv_desc);
        tv_hangup = (TextView) this.findViewById(ViewIds.tv_hangup);
        tv_listen = (TextView) this.findViewById(ViewIds.tv_listen);
        // Without a caller the fields stay blank and neither the timer nor the video starts; only
        // the two buttons are wired.
        if (userBase != null) {
            if (userBase.getImage() != null && !TextUtils.isEmpty(userBase.getImage().getThumbnailUrl())) {
                String thumbnailUrl = userBase.getImage().getThumbnailUrl();
                // Only urls starting with "http" are loaded, and the same thumbnail fills both the
                // round avatar and the background image.
                if (thumbnailUrl.startsWith("http") && !InputUtils.isBlankText(thumbnailUrl)) {
                    ImageLoader.getInstance().displayRoundAvatar(mContext, userImage, thumbnailUrl);
                    ImageLoader.getInstance().displayImage(mContext, iv_call_chat_big_image, thumbnailUrl);
                }
            }
            if (!TextUtils.isEmpty(userBase.getNickName())) {
                nickName.setText(userBase.getNickName());
            }
            // Video info on the caller decides between the video and voice invitation texts; the
            // download starts only in the video case.
            if (userBase.getVideoView()!=null){
                videoUrl=userBase.getVideoView().getVideoUrl();
                videoRequestStart();
                tv_desc.setText(""+getString(StringRes.str_invite_you_video_chat));
            }else {
                tv_desc.setText("" + getString(StringRes.str_invite_voice_chat));
                videoview_chat.setVisibility(View.GONE);
            }
            countDown();
        }
        tv_hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionAgent.sendSimpleEvent(mContext, "videoCallClickRefuse");
                // 挂断聊天
                isSendMsg = true;
                isSendVideoCancelMsg = true;
                finishActivity();
                AppUtils.showShortToast("" + getString(StringRes.str_denied_call_over));
            }
        });
        tv_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionAgent.sendSimpleEvent(mContext, "videoCallClickAnswer");
                // 接听
                listenVideo();
            }
        });
    }

    /**
     * 接听
     */
    private void listenVideo() {
        // Cleared before both branches, so answering never sends the cancel reply.
        isSendMsg = false;
        boolean isLogin = BCApplication.getInstance().getCurrentUser() != null;
        if (!isLogin) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.putExtra("from", "callChatMessage");
            startActivity(intent);
            // A logged-out user goes to the welcome screen, and finishActivity then runs with both
            // flags false, so it only stops the timer and finishes.
            isSendVideoCancelMsg = false;
            finishActivity();
        } else {
            StatisticsManager.getInstance().onEvent("TacticsVoAnIntercept");
            isSendVideoCancelMsg = false;
            // This branch does not finish the screen and the countdown keeps running; if it
            // expires, onFinish sets isSendVideoCancelMsg back to true before finishActivity runs.
            jumpBuyService(0, 2);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_call_chat);
        SessionAgent.sendSimpleEvent(mContext, "videoCallOpen");
        setPlaySoundListener(this, false);
        Intent intent = getIntent();
        // userBase is set only when the extra is present and is a UserBase; otherwise it stays
        // null and initView skips the caller setup.
        if (null != intent && intent.hasExtra("userBase") && null != intent.getSerializableExtra("userBase") && intent.getSerializableExtra("userBase") instanceof UserBase) {
            userBase = (UserBase) getIntent().getSerializableExtra("userBase");
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (videoRequest != null) {
            videoRequest.cancel();
            videoRequest = null;
        }
        release();
        if (videoview_chat!=null) {
            videoview_chat=null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key leaves hang up and answer as the only exits before the
            // timeout.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ringtone is released when the screen leaves the foreground, and the video position
        // is recorded for onRestart.
        release();
        if (videoview_chat!=null){
            currentPosition=videoview_chat.getCurrentPosition();
        }
        AppLog.infoWithTag("Test","onPause--currentPosition:"+currentPosition);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows only a stop, and playback resumes at the saved position unless that
        // position is 0.
        if (videoview_chat!=null&&currentPosition!=0){
            videoview_chat.seekTo(currentPosition);
            videoview_chat.start();
        }
        AppLog.infoWithTag("Test","onRestart--currentPosition:"+currentPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionAgent.sendSimpleEvent(mContext, "videoCallVisible");
        // Any sound still playing is stopped before the asset ringtone starts again, so each
        // return to the screen restarts the ring.
        if (isPlaying()) {
            stop();
        }
        play("file:///android_asset/" + "live_call_sound.mp3");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false after stop and release leaves the error unhandled for the media player.
        stop();
        release();
        return false;
    }

    @Override
    public void rebackDefaultStatus() {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarting on completion makes the ringtone loop until the screen is released.
        reStart();
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    private void videoRequestStart() {
        // On success videoUrl is replaced by the path the download returns; on error the original
        // url is played, and in both cases the request reference is cleared.
        videoRequest=new DownloadRequest(BaseApplication.getInstance().getHelper(),videoUrl,new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String imagePath) {
                videoUrl=imagePath;
                playVideo();
                videoRequest=null;
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                playVideo();
                videoRequest=null;
            }
        });
    }

    private void playVideo() {
        // Finds the view again if the field has been cleared, and a blank url hides the video
        // instead of playing it.
        if (videoview_chat==null){
            initVideoView();
        }

        if (InputUtils.isBlankText(videoUrl)){
            videoview_chat.setVisibility(View.GONE);
            return;
        }
        videoview_chat.setVisibility(View.VISIBLE);
        videoview_chat.requestFocus();
        // 设置播放路径
        videoview_chat.setVideoPath(videoUrl);
        // 开始播放视频
        videoview_chat.start();
        videoview_chat.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        videoview_chat.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion loops the caller's video.
                videoview_chat.start();
            }
        });
        videoview_chat.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the completion listener is not
                // called and the video just disappears.
                videoview_chat.setVisibility(View.GONE);
                return true;
            }
        });

    }
}
