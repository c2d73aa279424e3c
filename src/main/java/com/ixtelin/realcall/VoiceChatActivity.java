/*
 * Runs a one-to-one voice call screen. onCreate reads a serialized VideoConfig from the launching
 * intent and fills in the other user's avatar and name. For call type 1 it hides the call
 * controls, plays a ring and starts a timeout countdown before it creates the RTC engine and joins
 * the channel named by the config's channel id. When the engine reports that the remote user
 * joined, the controls appear and a one-second Handler loop (runTime) counts the call, posts the
 * formatted time over EventBus and asks the server to end the call once the allowed talk time is
 * used up. Cancel, end, follow and gift requests go through ApiClient with this activity as the
 * HttpCallback, and the replies are handled by API path; broadcasts and the home key end or
 * minimize the call, and callHangUp tears everything down.
 */
package com.ixtelin.realcall;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.base.http.HttpCallback;
import com.base.util.AppLog;
import com.ixtelin.util.AppUtils;
import com.base.media.PlayerListener;
import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.callback.GiftSendListener;
import com.ixtelin.holder.LabelHolder;
import com.ixtelin.holder.RankHolder;
import com.ixtelin.model.Gift;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.CanFollowRequest;
import com.ixtelin.model.request.ChatingConfirmGiveGiftRequest;
import com.ixtelin.model.request.ChatingSendGiftRequest;
import com.ixtelin.model.request.FollowRequest;
import com.ixtelin.model.request.VideoCanTalkTimeRequest;
import com.ixtelin.model.request.VideoChatCancelRequest;
import com.ixtelin.model.request.VideoChatEndRequest;
import com.ixtelin.model.response.CanFollowResponse;
import com.ixtelin.model.response.ChatingSendGiftResponse;
import com.ixtelin.model.response.FollowResponse;
import com.ixtelin.model.response.GetGiftsResponse;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.model.response.SendGiftResponse;
import com.ixtelin.model.response.VideoCanTalkTimeResponse;
import com.ixtelin.model.response.VideoChatEndResponse;
import com.ixtelin.ui.MediaPlayerActivity;
import com.ixtelin.util.AnalyticsHelper;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.widget.dialog.GiftDialog;
import com.ixtelin.widget.dialog.VoiceEndDialog;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.List;

/**
 * The parent class supplies play, stop, release, reStart and setPlaySoundListener, which drive the
 * ring sound. Implementing HttpCallback routes every ApiClient request made here back to
 * onResponeStart, onSuccess and onFailure.
 */
public class VoiceChatActivity extends MediaPlayerActivity implements View.OnClickListener, HttpCallback, PlayerListener {
    private static final String LOG_TAG = "Test";
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    private static final int PERMISSION_REQ_ID_CAMERA = PERMISSION_REQ_ID_RECORD_AUDIO + 1;
    /**
     * Created on the main thread in initView, and recreated in onUserJoined if it is null, so
     * runTime always runs on the UI thread; callHangUp clears it.
     */
    private Handler handler;
    /**
     * Null when the "videoConfig" extra is missing; initView then fills nothing and never creates
     * the RTC engine.
     */
    private VideoConfig videoConfig;
    /**
     * The gift picked in the gift dialog, kept by chatingSendGift so chatingConfirmGiveGift can
     * send its id after the diamond cost succeeds.
     */
    private Gift selectGift;

    private ImageView iv_video_userhead;
    private TextView tv_voice_hint, tv_video_nick_name, tv_video_time, tv_voice_follow;
    private ImageView iv_voice_minimize;
    private ImageView iv_video_audio;
    private TextView tv_video_audio_des;
    private ImageView iv_voice_hf;
    private TextView tv_voice_hf_des;
    private LinearLayout ll_voice_refuse;
    private LinearLayout ll_voice_audio;
    private LinearLayout ll_voice_hf;
    /**
     * Set true by onUserJoined and false by callHangUp; it decides whether the hang-up button ends
     * a running call or cancels one that is still ringing.
     */
    private boolean isJoinedChat = false;

    /**
     * Latest label from runTime, such as "05:07"; it stays null until the first tick.
     */
    private String callTimeStr;

    @Override
    public void rebackDefaultStatus() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as the call screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before initView looks up its views.
        super.setContentView(LayoutIds.activity_voice_chat_layout);
        videoConfig = (VideoConfig) getIntent().getSerializableExtra("videoConfig");
        if (videoConfig != null) {
            BCApplication.getInstance().setDeviceToken(videoConfig.getChannelId());
        }
        // setQuota(1) here pairs with setQuota(0) in callHangUp, so the application object sees 1
        // only while this screen is alive.
        BCApplication.getInstance().setQuota(1);
        isJoinedChat = false;
        initView();
        // Registered after the views exist, because the receiver's handlers touch the UI and end
        // the call.
        registVideoChatReceiver();
    }

    /**
     * Type of the last cancel request, -1 before any. onResponeStart and onSuccess read it to tell
     * a timeout cancel (2) from a user cancel.
     */
    private int cancelTypePublic = -1;
    /**
     * Type of the last end request, -1 before any. onResponeStart shows a loading dialog only for
     * type 1, the user's own hang-up.
     */
    private int endTypePublic = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(LOG_TAG, "onDestroy");
        // Also covers exits that skip onEncCallClicked. After onEncCallClicked this is the second
        // callHangUp run, so every step in it must tolerate running twice.
        callHangUp();
    }

    /**
     * 挂断Action
     */
    private void callHangUp() {
        // Order matters: the channel is left before the engine is destroyed, and pending clock
        // ticks and the wait countdown are dropped before the counters are reset. The ring player
        // is then stopped and released, and the receiver, notification and floating window are
        // removed.
        AppLog.log(LOG_TAG, "callHangUp");

        BCApplication.getInstance().setQuota(0);
        leaveChannel();
        // The engine is destroyed through the static call. Nulling the field makes the mute,
        // speaker and leave methods skip engine calls afterwards.
        RtcEngine.destroy();
        this.mRtcEngine = null;
        if (handler != null) {
            // A null token removes every pending callback, so runTime cannot post itself again.
            handler.removeCallbacksAndMessages(null);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        callTime = 0;
        isJoinedChat = false;
        stop();
        release();
        // On the second run of callHangUp the receiver is already unregistered and
        // unregisterReceiver throws; the catch swallows that.
        try {
            unregisterReceiver(videoChatReceiver);
        } catch (Exception e) {

        }
        dismissFloatView();
    }

    /**
     * Seconds elapsed since the remote user joined, incremented by runTime. It is compared with
     * canTalkTime and sent as the duration in end and gift requests. It is reset to 0 on hang-up
     * and when a positive talk-time renewal arrives.
     */
    private int callTime = 0;

    /**
     * Receives the four actions registered in registVideoChatReceiver.
     */
    private final BroadcastReceiver videoChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Refusal and cancellation by the other side close the screen at once, with no API
            // request.
            if ("com.look.VIDEO_REFUSE".equals(intent.getAction())) {
                AppUtils.showToast("" + getString(StringRes.str_other_party_has_refused));
                onEncCallClicked();

            } else if ("com.look.VIDEO_CANCEL".equals(intent.getAction())) {
                AppUtils.showToast("" + getString(StringRes.str_counterparty_canceled));
                onEncCallClicked();

            } else if ("com.look.FORCE_END".equals(intent.getAction())) {
                // A forced end is reported as end type 3. The screen closes only when the end
                // request succeeds in onSuccess.
                if (videoConfig != null) {
                    AppLog.log(LOG_TAG, "执行个推指令_强制结束(挂断)");
                    videoChatEndApply(videoConfig.getChannelId(), callTime, 3);
                }
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                AppLog.log(LOG_TAG, "按home键");
                String time = callTimeStr;
                if (!isJoinedChat) {
                    time = getString(StringRes.str_waiting_for_answer) + "";
                }
                // Without overlay permission the user gets a toast asking for it and RankHolder(1)
                // is posted; with it, the floating window is shown and RankHolder(0) is posted.
                if (!ChatFloatTool.getInstance().checkPermission(VoiceChatActivity.this)) {
                    AppUtils.showToast("" + getString(StringRes.str_permission_of_floating));
                    EventBus.getDefault().post(new RankHolder(1));
                } else {
                    ChatFloatTool.getInstance().showFloatWidow(VoiceChatActivity.this);
                    EventBus.getDefault().post(new RankHolder(0));
                }
                // The ongoing notification is posted in both branches so the user can get back to
                // the call.
                showChatNotification();
            }
        }
    };

    /**
     * Clock fields for the on-screen label. They are kept apart from callTime, which also counts
     * seconds but restarts when the talk time is renewed.
     */
    int minute = 0;
    int hour;
    int second = 0;
    /**
     * Runs once per second after the remote user joins. Each run advances the clock and formats
     * the label, checks the talk-time limit, updates the UI and EventBus, increments callTime and
     * posts itself again.
     */
    private Runnable runTime = new Runnable() {
        @Override
        public void run() {
            // Carry example: second 59 becomes 60, so minute goes up by one and second returns to
            // 0.
            second++;
            //根据时间格式化
            if (second >= 60) {
                minute++;
                second = 0;
            }
            if (minute >= 60) {
                hour++;
                minute = 0;
            }
            // At 24 hours the call ends and this run returns without reposting.
            if (hour >= 24) {
                Toast.makeText(getApplicationContext(), getString(StringRes.str_good_for_you) + "", Toast.LENGTH_SHORT).show();
                onEncCallClicked();
                return;
            }
            // Hours appear only when they are nonzero, and every field below 10 gets a leading
            // zero. For example, minute 5 and second 7 give "05:07"; with hour 1 the label is
            // "01:05:07".
            callTimeStr = (hour > 0 ? (hour >= 10 ? hour : ("0" + hour)) + ":" : "") + (minute >= 10 ? minute : ("0" + minute)) + ":" + (second >= 10 ? second : ("0" + second));
            // Without a config the tick updates nothing and does not repost, so the clock stops.
            if (videoConfig != null) {
                int canTalkTime = videoConfig.getCanTalkTime();
                // Warnings are only given for calls granted more than 180 seconds.
                if (canTalkTime > RENEW_TIME_LIMIT) {//3分钟以上的通话时，才计算最后120秒的提醒
                    // Remaining seconds. With canTalkTime 600 and callTime 480 this is 120, so
                    // users whose gender is 0 see the warning toast. callTime moves by one per
                    // tick, so the equality matches on exactly one tick.
                    int clearTime = canTalkTime - callTime;
                    if (clearTime == RENEW_TIME_WARN) {//最后2分钟提示
                        UserBase myUser = BCApplication.getInstance().getCurrentUser();
                        if (myUser != null) {
                            if (myUser.getGender() == 0) {
                                AppUtils.showToast("" + getString(StringRes.str_diamond_about_run));
                            }
                        }
                    }
                    if (clearTime == RENEW_TIME_QUERY_BOY && videoConfig != null) {
                        AppLog.log(LOG_TAG, "剩余通话时长只有30s时，查询是否续费，获取最新的通话时长");
                    }
                }
                // Example with canTalkTime 60: at the first run callTime is 0, and it rises by one
                // per run, so the 61st run finds 60. That run requests end type 2 and stops,
                // leaving "01:00" as the last label shown. A canTalkTime of 0 ends the call on the
                // first tick.
                if (callTime >= canTalkTime) {
                    AppUtils.showToast("" + getString(StringRes.str_been_diamond_about_run));
                    videoChatEndApply(videoConfig.getChannelId(), callTime, 2);
                    if (handler != null) {
                        // The return below already stops this run from reposting; removeCallbacks
                        // also drops any other pending copy.
                        handler.removeCallbacks(runTime);
                    }
                    return;
                }
                tv_video_time.setText(callTimeStr);
                //发送计时时间
                EventBus.getDefault().post(new LabelHolder(callTimeStr));
                // callTime is incremented after the limit check, so the check sees how many ticks
                // were completed before this one.
                callTime++;
                handler.postDelayed(this, TIME_INTERVAL);
            }
        }
    };

    /**
     * Thresholds in seconds, compared by runTime against canTalkTime and the remaining time.
     */
    private final int RENEW_TIME_LIMIT = 180;
    private final int RENEW_TIME_WARN = 120;
    private final int RENEW_TIME_QUERY_BOY = 30;
    private final int RENEW_TIME_QUERY_GIRL = 35;

    /**
     * Must run after setContentView and after videoConfig is read, because it binds views from the
     * layout and builds the header and call state from the config.
     */
    private void initView() {
        handler = new Handler();
        iv_video_userhead = (ImageView) findViewById(ViewIds.iv_video_userhead);
        tv_video_nick_name = (TextView) findViewById(ViewIds.tv_video_nick_name);
        tv_video_time = (TextView) findViewById(ViewIds.tv_video_time);
        tv_voice_follow = (TextView) findViewById(ViewIds.tv_voice_follow);
        iv_voice_minimize = (ImageView) findViewById(ViewIds.iv_voice_minimize);

        ll_voice_audio = (LinearLayout) findViewById(ViewIds.ll_voice_audio);
        iv_video_audio = (ImageView) findViewById(ViewIds.iv_video_audio);
        tv_video_audio_des = (TextView) findViewById(ViewIds.tv_video_audio_des);

        ll_voice_refuse = (LinearLayout) findViewById(ViewIds.ll_voice_refuse);

        ll_voice_hf = (LinearLayout) findViewById(ViewIds.ll_voice_hf);
        iv_voice_hf = (ImageView) findViewById(ViewIds.iv_voice_hf);
        tv_voice_hf_des = (TextView) findViewById(ViewIds.tv_voice_hf_des);
        tv_voice_hint = (TextView) findViewById(ViewIds.tv_voice_hint);
        tv_voice_follow.setOnClickListener(this);
        iv_voice_minimize.setOnClickListener(this);
        ll_voice_audio.setOnClickListener(this);
        ll_voice_refuse.setOnClickListener(this);
        ll_voice_hf.setOnClickListener(this);
        if (videoConfig != null) {
            talkUser = videoConfig.getTalkUser();
            if (talkUser != null) {
                Image image = talkUser.getImage();
                if (image != null) {
                    String url = image.getImageUrl();
                    if (!InputUtils.isEmpty(url)) {
                        // The full image URL is used first and the thumbnail URL only when it is
                        // empty.
                        ImageLoader.getInstance().displayImage(mContext, iv_video_userhead, url, 20);
                    } else {
                        ImageLoader.getInstance().displayImage(mContext, iv_video_userhead, image.getThumbnailUrl(), 20);
                    }
                }
                tv_video_nick_name.setText(talkUser.getNickName());
                // For call type 1 the time label shows a connecting text and the controls stay
                // hidden until onUserJoined reveals them.
                if (videoConfig.getCallType() == 1) {//主叫
                    tv_video_time.setText("" + getString(StringRes.str_trying_to_connect));
                    tv_voice_follow.setVisibility(View.GONE);
                    ll_voice_audio.setVisibility(View.GONE);
                    ll_voice_hf.setVisibility(View.GONE);
                    iv_voice_minimize.setVisibility(View.GONE);
                    tv_voice_hint.setVisibility(View.VISIBLE);

                    // The listener is set before play, so the end of the sound reaches
                    // onCompletion, which calls reStart.
                    setPlaySoundListener(this, false);
                    // The timeout is in seconds; when it runs out the call is cancelled with type
                    // 2.
                    waitCountDown(videoConfig.getTimeout());
                    play("file:///android_asset/live_call_sound.mp3");
                }
            }
            // Both call types create the engine and join the channel; only type 1 rings and counts
            // down first.
            initAgoraEngineAndJoinChannel(videoConfig.getChannelId());
        }
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    public void setActivityMinimize(final String stateDes) {
        // ChatFloatTool decides whether the floating window can be shown. Only on its callback
        // does the task go to the background and the notification get posted.
        ChatFloatTool.getInstance().applyOrShowFloatWindow(this, new ChatFloatTool.OnMoveTaskToBackListen() {
            @Override
            public void onToBack(boolean isLightAnim) {
                moveTaskToBack(true);
                showChatNotification();
            }
        });
    }

    /**
     * One id is shared by showChatNotification and cleanNotification, so repeated minimizing
     * replaces a single notification instead of stacking new ones.
     */
    private final int NOTIF_ID = 1111;
    private static final String NOTIF_CHANNEL_ID = "voice_chat";

    /**
     * 显示通知
     */
    private void showChatNotification() {
        // Posts an ongoing notification that reopens this screen; it is called on every minimize
        // or home-key press.
        NotificationManager notice = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder1;
        // From API 26 a notification needs a channel. Creating a channel again with an existing id
        // does not make a duplicate, so calling this on every show is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIF_CHANNEL_ID, "" + getString(StringRes.str_in_the_speech), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            notice.createNotificationChannel(channel);
            builder1 = new Notification.Builder(VoiceChatActivity.this, NOTIF_CHANNEL_ID);
        } else {
            builder1 = new Notification.Builder(VoiceChatActivity.this);
        }
        builder1.setContentInfo("" + getString(StringRes.str_in_the_speech));
        builder1.setContentText("" + getString(StringRes.str_tap_continues));
        if (talkUser != null) {
            builder1.setContentTitle(talkUser.getNickName());
        }
        builder1.setSmallIcon(DrawableIds.ic_launcher);
        builder1.setTicker("" + getString(StringRes.str_in_the_speech));
        builder1.setAutoCancel(true);
        builder1.setWhen((System.currentTimeMillis()));
        // A tap starts VoiceChatActivity with the notificationId extra.
        Intent intent1 = new Intent(VoiceChatActivity.this, VoiceChatActivity.class);
        intent1.putExtra("notificationId", NOTIF_ID);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this request. FLAG_IMMUTABLE
        // is added where the platform supports it, and newer target levels require one of the
        // mutability flags.
        int piFlags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            piFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent1 = PendingIntent.getActivity(VoiceChatActivity.this, 0, intent1, piFlags);
        builder1.setContentIntent(pendingIntent1);
        Notification notification = builder1.build();
        // The LED fields apply on versions before API 26; from 26 the channel's light settings
        // take their place.
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 1000;
        notification.ledOffMS = 1000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // FLAG_ONGOING_EVENT stops the notification from being swiped away, so it lasts until
        // cleanNotification cancels it on restart or hang-up.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notice.notify(NOTIF_ID, notification);
    }

    public final void showLongToast(final String msg) {
        // Posts to the UI thread, so the toast can be requested from any thread.
        this.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored, so the call can only end through the hang-up button, a broadcast, the
        // timeout or a server reply.
        return;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The hang-up button asks for confirmation before it sends anything.
        if (id == ViewIds.ll_voice_refuse) {
            VoiceEndDialog endDialog = VoiceEndDialog.newInstance();
            endDialog.setListener(new VoiceEndDialog.VoiceEndListener() {
                @Override
                public void onOkClick() {
                    // Once joined, hanging up sends end type 1 with the current callTime; before
                    // that it sends cancel type 1. Either way the screen closes only after a reply
                    // with isSucceed 1.
                    if (isJoinedChat) {
                        if (videoConfig != null) {
                            videoChatEndApply(videoConfig.getChannelId(), callTime, 1);
                        }
                    } else {
                        if (videoConfig != null) {
                            videoChatCancelApply(videoConfig.getChannelId(), 1);
                        }
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });
            endDialog.show(getSupportFragmentManager(), "voiceEndHintDialog");
        } else if (id == ViewIds.ll_voice_audio) {
            // The flag is flipped first because onLocalAudioMuteClicked reads it to pick the icon
            // and the engine state.
            if (isCloseAudio) {
                isCloseAudio = false;
            } else {
                isCloseAudio = true;
            }
            onLocalAudioMuteClicked();
        } else if (id == ViewIds.ll_voice_hf) {
            if (isOpenSpeaker) {
                isOpenSpeaker = false;
            } else {
                isOpenSpeaker = true;
            }
            onSwitchSpeakerphoneClicked();
        } else if (id == ViewIds.tv_voice_follow) {
            // This button starts the gift flow: the gift list reply in onSuccess opens GiftDialog.
            getGiftList();
        } else if (id == ViewIds.iv_voice_minimize) {
            setActivityMinimize(callTimeStr);
        }
    }

    /**
     * Stops the countdown and ring, finishes the activity, then tears down at once instead of
     * waiting for onDestroy, which runs callHangUp a second time.
     */
    public void onEncCallClicked() {
        cancelTimerAndRing();
        finish();
        this.callHangUp();
    }

    private boolean isCloseAudio = false;
    private boolean isOpenSpeaker = false;

    /**
     * Applies isOpenSpeaker to the icon and, when the engine exists, to the speakerphone route.
     * onUserJoined also calls it to sync the default state.
     */
    public void onSwitchSpeakerphoneClicked() {
        if (isOpenSpeaker) {
            iv_voice_hf.setBackgroundResource(DrawableIds.voice_btn_speaker);
            tv_voice_hf_des.setText("" + getString(StringRes.str_hands_free));
        } else {
            iv_voice_hf.setBackgroundResource(DrawableIds.voice_btn_nospeaker);
            tv_voice_hf_des.setText("" + getString(StringRes.str_hands_free));
        }
        if (mRtcEngine != null) {
            mRtcEngine.setEnableSpeakerphone(isOpenSpeaker);
        }
    }

    /**
     * Applies isCloseAudio to the icon and, when the engine exists, mutes or unmutes the local
     * stream.
     */
    public void onLocalAudioMuteClicked() {
        Log.i(LOG_TAG, "Step 9，声音关闭或打开");
        if (isCloseAudio) {
            iv_video_audio.setBackgroundResource(DrawableIds.video_mute_close);
            tv_video_audio_des.setText("" + getString(StringRes.str_silence));
        } else {
            iv_video_audio.setBackgroundResource(DrawableIds.video_mute_open);
            tv_video_audio_des.setText("" + getString(StringRes.str_silence));
        }
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(isCloseAudio);
        }
    }

    /**
     * An isFollow of 1 sends the canFollow request, whose success sets isFollow to 0; any other
     * value sends follow, whose success sets it to 1. Both replies are handled in onSuccess.
     */
    public void setAttentionRequest() {
        if (talkUser == null) {
            return;
        }
        if (talkUser.getIsFollow() == 1) {
            CanFollowRequest request = new CanFollowRequest(talkUser.getId());
            ApiClient.getInstance().canFollow(request, CanFollowResponse.class, this);
        } else {
            FollowRequest request = new FollowRequest(talkUser.getId());
            ApiClient.getInstance().follow(request, FollowResponse.class, this);
        }
    }

    private CountDownTimer mCountDownTimer;

    private void waitCountDown(final int second) {
        // The timeout is converted from seconds to milliseconds, so 30 becomes 30000 ms; onTick is
        // empty because only expiry matters.
        this.mCountDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // A timeout cancel closes the screen inside videoChatCancelApply without waiting
                // for the server.
                if (videoConfig != null) {
                    videoChatCancelApply(videoConfig.getChannelId(), 2);
                }
                AppUtils.showToast("" + getString(StringRes.str_wait_timeout));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Used both when the call connects and when it ends, so ringing never continues into a live or
     * finished call.
     */
    private void cancelTimerAndRing() {
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
        }
        this.release();
    }

    /**
     * Milliseconds between runTime ticks, which makes callTime a count of seconds.
     */
    private static final int TIME_INTERVAL = 1000;

    private void videoChatCancelApply(String channelId, int type) {
        // Stored for onResponeStart and onSuccess, which treat type 2 differently.
        this.cancelTypePublic = type;
        // A timeout cancel closes the screen at once because onSuccess ignores type 2 replies. For
        // other types the screen waits for a successful reply.
        if (cancelTypePublic == 2) {//等待超时
            onEncCallClicked();
        }
        // Without talkUser no request is sent, because the request needs the other user's id.
        if (talkUser == null) {
            return;
        }
        VideoChatCancelRequest request = new VideoChatCancelRequest(channelId, type, talkUser.getId());
        ApiClient.getInstance().cancelVideoChat(request, ReturnMsgResponse.class, this);
    }

    /**
     * The types used here are 0 (the remote user left), 1 (the user hung up), 2 (talk time ran
     * out) and 3 (forced end). Analytics are recorded right away; the screen closes on a
     * successful reply.
     */
    private void videoChatEndApply(String channelId, int time, int type) {
        this.endTypePublic = type;
        VideoChatEndRequest request = new VideoChatEndRequest(channelId, time, type);
        ApiClient.getInstance().endVideoChat(request, VideoChatEndResponse.class, this);
        checkUmengClientAudioFinish(type);
    }

    /**
     * Only types 2 and 1 are tracked, with callTime as the duration; type 1 also records whether
     * the user is male.
     */
    private void checkUmengClientAudioFinish(int type) {
        if (type == 2) {
            AnalyticsHelper.trackEventWithPairs(this, "Client_Audio_Finish", "Type", "no_diamand", "Duration", String.valueOf(callTime));
        } else if (type == 1) {
            AnalyticsHelper.trackEventWithPairs(this, "Client_Audio_Finish", "Type", AppUtils.isMale() ? "man" : "women", "Duration", String.valueOf(callTime));
        }
    }

    /**
     * The reply is handled under "/msg/getCanTalkTime" in onSuccess, where a positive value
     * replaces canTalkTime and restarts callTime.
     */
    private void videoCanTalkTimeApply(String channelId, int time) {
        VideoCanTalkTimeRequest request = new VideoCanTalkTimeRequest(channelId, time);
        ApiClient.getInstance().getCanTalkTime(request, VideoCanTalkTimeResponse.class, this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarts the ring sound whenever playback completes.
        reStart();
    }

    @Override
    public void onLoading(String url, long cachePercentage, long downPercentage) {

    }

    /**
     * Engine callbacks arrive off the main thread, so each one moves its work to the UI thread
     * before touching views or call state.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserJoined(int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The remote side is in the channel. This applies the current mute and speaker
                    // choices, shows the controls, stops the ring and countdown, and starts the
                    // clock one second later.
                    AppLog.log(LOG_TAG, "语音接通，被叫方进入房间");
                    isJoinedChat = true;
                    onLocalAudioMuteClicked();
                    onSwitchSpeakerphoneClicked();
                    ll_voice_audio.setVisibility(View.VISIBLE);
                    ll_voice_hf.setVisibility(View.VISIBLE);
                    tv_voice_follow.setVisibility(View.VISIBLE);
                    tv_video_time.setText("00:00");
                    iv_voice_minimize.setVisibility(View.VISIBLE);
                    tv_voice_hint.setVisibility(View.GONE);
                    cancelTimerAndRing();
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(runTime, TIME_INTERVAL);
                    // Only call type 1 records the success analytics event.
                    if (videoConfig.getCallType() == 1) {
                        checkUmengClientAudioSuccess();
                    }
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The remote user going offline ends the call with end type 0.
                    onRemoteUserLeft(reason);
                }
            });
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserVoiceMuted(uid, muted);
                }
            });
        }
    };

    /**
     * 获取礼物列表
     */
    private void getGiftList() {
        // The gift list request is skipped whenever AppUtils.isWithinInterval(2000) returns true;
        // otherwise the reply opens GiftDialog in onSuccess.
        if (!AppUtils.isWithinInterval(2000)) {
            ApiClient.getInstance().getGifts(GetGiftsResponse.class, this);
        }
    }

    private void checkUmengClientAudioSuccess() {
        // Source codes 3, 2 and 15 map to event labels; any other source records nothing.
        int fromSrc = videoConfig.getFromSrc();
        if (fromSrc == 3) {
            AnalyticsHelper.trackEvent(this, "Client_Audio_Success", "Source", "chat");
        } else if (fromSrc == 2) {
            AnalyticsHelper.trackEvent(this, "Client_Audio_Success", "Source", "user_information");
        } else if (fromSrc == 15) {
            AnalyticsHelper.trackEvent(this, "Client_Audio_Success", "Source", "show");
        }
    }

    @Override
    public void onFailure(String url, Throwable throwable, int errorNo, String strMsg) {
        // A server message is shown when there is one. Otherwise only follow and unfollow failures
        // show a toast, and cancel or end failures leave the screen open with no message.
        dismissLoadingDialog();
        if (!InputUtils.isEmpty(strMsg)) {
            AppUtils.showToast(strMsg);
        } else {
            if ("/msg/cancelVideoChat".equals(url)) {

            } else if ("/msg/endVideoChat".equals(url)) {

            } else if ("/space/follow".equals(url)) {
                AppUtils.showToast("" + getString(StringRes.str_focus_failure));
            } else if ("/space/canFollow".equals(url)) {
                AppUtils.showToast("" + getString(StringRes.str_unfollow_failed));
            }
        }
    }

    private void registVideoChatReceiver() {
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.look.VIDEO_REFUSE");
        filter.addAction("com.look.VIDEO_CANCEL");
        filter.addAction("com.look.FORCE_END");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // From API 33 a receiver for app-defined actions must state whether it is exported. Not
        // exported means the com.look actions are only taken from this app, while system
        // broadcasts such as close-system-dialogs still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(videoChatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(videoChatReceiver, filter);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // A playback error stops and releases the ring player.
        stop();
        release();
        return false;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppLog.log(LOG_TAG, "最小化重新回来，会调用该方法");
        // Coming back from the background removes the floating window and the notification.
        dismissFloatView();
    }

    private void cleanNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the single call notification by its shared id.
        manager.cancel(NOTIF_ID);
    }

    private void dismissFloatView() {
        cleanNotification();//清除通知栏
        ChatFloatTool.getInstance().dismissWindow();//清除浮动
    }

    /**
     * The other party, taken from videoConfig. When it is null, no cancel, follow or gift request
     * is sent.
     */
    private UserBase talkUser;

    @Override
    public void onResponeStart(String api) {
        // A loading dialog blocks the screen for user-started requests only: a timeout cancel, and
        // end requests that are not type 1, run without one.
        if ("/msg/cancelVideoChat".equals(api)) {
            if (cancelTypePublic != 2) {
                showLoadingDialog("");
            }
        } else if ("/msg/endVideoChat".equals(api)) {
            if (endTypePublic == 1) {
                showLoadingDialog("");
            }
        } else if ("/space/follow".equals(api)) {
            showLoadingDialog("");
        } else if ("/space/canFollow".equals(api)) {
            showLoadingDialog("");
        } else if ("/gift/getGifts".equals(api)) {
            showLoadingDialog("");
        } else if ("/gift/costDiamondForGift".equals(api)) {
            showLoadingDialog("");
        }
    }

    @Override
    public void onSuccess(String api, Object object) {
        // Always dismisses the loading dialog first, then handles the reply by API path.
        dismissLoadingDialog();
        if ("/msg/cancelVideoChat".equals(api)) {
            // A timeout cancel has already closed the screen, so its reply is ignored.
            if (cancelTypePublic == 2) {
                return;
            }
            if (object instanceof ReturnMsgResponse) {
                ReturnMsgResponse response = (ReturnMsgResponse) object;
                if (response != null) {
                    if (response.getIsSucceed() == 1) {
                        onEncCallClicked();
                    }
                    AppUtils.showToast(response.getMsg());
                }
            } else {
                AppUtils.showToast("" + getString(StringRes.str_cancel_the_failure));
            }
        } else if ("/msg/endVideoChat".equals(api)) {
            if (object instanceof VideoChatEndResponse) {
                VideoChatEndResponse endResponse = (VideoChatEndResponse) object;
                if (endResponse != null) {
                    if (endResponse.getIsSucceed() == 1) {
                        // A successful end closes the call and broadcasts "com.bc.UPDATE_DIAMOND"
                        // with diamondCount -1 for receivers of that action.
                        onEncCallClicked();
                        Intent intent = new Intent();
                        intent.setAction("com.bc.UPDATE_DIAMOND");
                        intent.putExtra("diamondCount", -1);
                        sendBroadcast(intent);
                    }
                    AppUtils.showToast(endResponse.getMsg());
                } else {
                    AppUtils.showToast("" + getString(StringRes.str_hang_up_failure));
                }
            } else {
                AppUtils.showToast("" + getString(StringRes.str_hang_up_failure));
            }
        } else if ("/msg/getCanTalkTime".equals(api)) {
            if (object instanceof VideoCanTalkTimeResponse) {
                VideoCanTalkTimeResponse response = (VideoCanTalkTimeResponse) object;
                if (response != null) {
                    AppUtils.showToast(response.getMsg());
                    if (response.getIsSucceed() == 1) {
                        int lastCanTalkTime = response.getCanTalkTime();
                        // A positive allowance replaces canTalkTime and restarts callTime. With a
                        // new value of 300, runTime ends the call after 300 more ticks.
                        if (lastCanTalkTime > 0) {
                            videoConfig.setCanTalkTime(lastCanTalkTime);
                            callTime = 0;
                        }
                    }
                }
            }
        } else if ("/space/canFollow".equals(api)) {
            if (object != null && object instanceof CanFollowResponse) {
                CanFollowResponse response = (CanFollowResponse) object;
                // A successful unfollow sets isFollow to 0 and shows the follow label, so the next
                // follow action sends follow.
                if (response.getIsSucceed() == 1) {
                    if (talkUser != null) {
                        talkUser.setIsFollow(0);
                        tv_voice_follow.setText("" + getString(StringRes.str_attention));
                    }
                }
                AppUtils.showToast(response.getMsg());
            }
        } else if ("/space/follow".equals(api)) {
            if (object instanceof FollowResponse) {
                FollowResponse response = (FollowResponse) object;
                // A successful follow sets isFollow to 1, so the next follow action sends
                // canFollow.
                if (response.getIsSucceed() == 1) {
                    if (talkUser != null) {
                        tv_voice_follow.setText("" + getString(StringRes.str_unfriended));
                        talkUser.setIsFollow(1);
                    }
                }
                AppUtils.showToast(response.getMsg());
            }
        } else if ("/gift/getGifts".equals(api)) {
            if (object instanceof GetGiftsResponse) {
                GetGiftsResponse response = (GetGiftsResponse) object;
                if (response != null) {
                    List<Gift> giftList = response.getList();
                    // An empty list or a missing talkUser opens no dialog.
                    if (giftList == null || giftList.size() == 0 || talkUser == null) {
                        return;
                    }
                    new GiftDialog(this, 2, talkUser.getId(), response, new GiftSendListener() {
                        @Override
                        public void onChatingSendGiftSuccess(Gift gift) {
                            if (gift != null) {
                                AppLog.log(LOG_TAG, "通话中礼物发起");
                                // Picking a gift during the call charges it with the current
                                // callTime.
                                chatingSendGift(talkUser.getId(), gift, callTime);
                            }
                        }

                        @Override
                        public void onSendGiftSuccess(Gift gift, SendGiftResponse object) {

                        }
                    }).show(getSupportFragmentManager(), "giftListDialog");
                }
            }
        } else if ("/gift/costDiamondForGift".equals(api)) {
            if (object instanceof ChatingSendGiftResponse) {
                ChatingSendGiftResponse response = (ChatingSendGiftResponse) object;
                if (response != null) {
                    if (response.getIsSucceed() == 1) {
                        if (response != null) {
                            // The gift's cost is subtracted from the talk time. For example,
                            // canTalkTime 600 and giftCostTime 60 leave 540, and runTime checks
                            // against the new value on its next tick. The gift is then confirmed
                            // to the other user.
                            int giftCostTime = response.getGiftCostTime();
                            AppLog.log(LOG_TAG, "通话中送礼物成功--giftCostTime:" + giftCostTime);
                            if (videoConfig != null && talkUser != null) {
                                int oldCanTalkTime = videoConfig.getCanTalkTime();
                                AppLog.log(LOG_TAG, "通话中送礼物成功--oldCanTalkTime:" + oldCanTalkTime);
                                videoConfig.setCanTalkTime(oldCanTalkTime - giftCostTime);
                                AppLog.log(LOG_TAG, "通话中送礼物成功--最新可通话时间canTalkTime:" + videoConfig.getCanTalkTime());
                                AppLog.log(LOG_TAG, "送礼物成功确认给对方礼物");
                                chatingConfirmGiveGift(talkUser.getId());
                            }
                        }
                    }
                    AppUtils.showToast(response.getMsg());
                }
            }
        }
    }

    private void chatingSendGift(String talkUserId, Gift gift, int chatTime) {
        // Stored before the request, because the cost reply only carries a cost and the confirm
        // step needs this gift's id.
        selectGift = gift;
        ChatingSendGiftRequest request = new ChatingSendGiftRequest(talkUserId, gift.getId(), chatTime);
        ApiClient.getInstance().costDiamondForGift(request, ChatingSendGiftResponse.class, this);
    }

    private void chatingConfirmGiveGift(String talkUserId) {
        // With no stored gift, nothing is confirmed.
        if (selectGift != null) {
            ChatingConfirmGiveGiftRequest request = new ChatingConfirmGiveGiftRequest(talkUserId, selectGift.getId());
            ApiClient.getInstance().sendGiftForChat(request, ReturnMsgResponse.class, this);
        }
    }

    /**
     * Created in initializeAgoraEngine and set to null in callHangUp; every method that uses it
     * checks for null first.
     */
    private RtcEngine mRtcEngine;

    private void initializeAgoraEngine() {
        try {
            // A failed create is rethrown as a RuntimeException, so activity creation fails
            // instead of running a call without an engine.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(StringRes.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void joinChannel(String channel) {
        // Does nothing without an engine or with an empty channel id.
        if (mRtcEngine == null) {
            return;
        }
        if (InputUtils.isEmpty(channel)) {
            return;
        }
        Log.i(LOG_TAG, " 4，加入频道，进入房间");
        // Sets the default audio route to the speakerphone before the join.
        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        try {
            int uid = Integer.valueOf(channel);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Joins with no token, empty extra info and uid 0, which lets the SDK assign a uid.
        mRtcEngine.joinChannel(null, channel, "", 0);
    }

    private void leaveChannel() {
        Log.i(LOG_TAG, "6，leaveChannel,挂断、离开");
        if (mRtcEngine != null) {
            // Errors are swallowed so that callHangUp still goes on to destroy the engine and
            // clean up.
            try {
                mRtcEngine.leaveChannel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onRemoteUserLeft(int uid) {
        Log.i(LOG_TAG, "Step 7，处理远端用户离线");
        if (videoConfig != null) {
            // The end is reported with the seconds counted so far; the screen closes when the
            // reply succeeds.
            videoChatEndApply(videoConfig.getChannelId(), callTime, 0);
        }
    }

    private void onRemoteUserVoiceMuted(int uid, boolean muted) {

    }

    private void initAgoraEngineAndJoinChannel(String channel) {
        // The engine must exist first, because joinChannel returns early when it is null.
        initializeAgoraEngine();
        joinChannel(channel);
    }
}
