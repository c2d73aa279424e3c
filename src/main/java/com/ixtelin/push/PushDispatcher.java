/*
 * Routes pushed JSON payloads to screens, broadcasts and EventBus posts. dispatchPushJson parses
 * the payload into a Push and drops it when it names a receiver other than the current user. It
 * then branches on the app push type: notice pushes go through handleNotifyPush and
 * showNotification, video pushes go through handleVideoPush, a voice-strategy type opens the
 * invite screen, and several types are only posted on the EventBus. Before any call or invite
 * screen is started, isVoiceChatting is checked so it does not open over an ongoing call. The
 * class keeps no state beyond its lazily made single instance.
 */
package com.ixtelin.push;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.base.util.AppLog;
import com.base.text.InputUtils;
import com.ixtelin.util.AppUtils;
import com.google.gson.Gson;
import com.ixtelin.BCApplication;
import com.ixtelin.holder.PushCounter;
import com.ixtelin.holder.PushHolder;
import com.ixtelin.holder.SizeHolder;
import com.ixtelin.model.Push;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.VideoChatPushMsg;
import com.ixtelin.realcall.VideoChatActivity;
import com.ixtelin.realcall.VideoInvitationActivity;
import com.ixtelin.realcall.VoiceChatActivity;
import com.ixtelin.realcall.VoiceStrategyInviteActivity;
import com.ixtelin.third.fackbook.FaceBookEventUtil;
import com.ixtelin.ui.activity.CallChatActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.WindowActivity;
import com.ixtelin.ui.activity.WindowTopActivity;
import de.greenrobot.event.EventBus;

public class PushDispatcher {
    private static PushDispatcher instance;

    /**
     * Synchronized so two concurrent first calls cannot create two instances.
     */
    public static synchronized PushDispatcher getInstance() {
        if (instance == null) {
            instance = new PushDispatcher();
        }
        return instance;
    }

    /**
     * Handles app push type 1. The screen is woken for every such push, even those that return
     * early. Message types 32 and 33 open a call or invite screen and return before the counter
     * post, so only other types are counted and shown as a notification.
     */
    private void handleNotifyPush( Context context, Push push) {
        if (push == null) return;

        wakeScreen(context);

        int msgType = push.getMsgType();
        if (msgType == 32) {// 语音通话
            UserBase user = push.getSendUser();
            if (user != null) {
                // While isVoiceChatting reports an ongoing call, no call screen is opened, and the
                // push is dropped rather than queued.
                if(isVoiceChatting()){
                    return;
                }
                Intent intent = new Intent(context, CallChatActivity.class);
                intent.putExtra("userBase", user);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }else if(msgType == 33){ // 语音攻略
            UserBase user = push.getSendUser();
            if (user != null) {
                // Invite type 1 marks an invite that came as a notice push; dispatchPushJson
                // passes 2 for app push type 6.
                startVoiceStrategyInvite(context, 1, user);
            }
            return;
        }
        // A PushCounter with a count of 1 is posted for each push, before the notification is
        // shown.
        EventBus.getDefault().post(new PushCounter(push,1));
        showNotification(context, push);
    }

    public void dispatchPushJson( Context context, String json) {
        // A blank payload or a null context is ignored without logging.
        if (InputUtils.isBlankText(json) || context == null) return;

        AppLog.infoWithTag("PushSDK","透传消息-> "+json);
        // Any exception while parsing or handling, including malformed JSON, is caught here and
        // logged, so a bad payload never reaches the caller.
        try {
            Gson gson = new Gson();
            Push push = gson.fromJson(json, Push.class);

            if (push != null) {
                String receiUserId = push.getReceiUserId();
                UserBase userBase = BCApplication.getInstance().getCurrentUser();

                // Only pushes addressed to the current user pass. When getCurrentUser returns
                // null, no receiver check is made and the push goes through.
                if(userBase != null && !userBase.getId().equals(receiUserId)){
                    AppLog.infoWithTag("PushSDK","不是我的信，则拦截阻断:"+receiUserId);
                    return;
                }
                int appPushType = push.getAppPushType();
                AppLog.info("PushSDK类型===" + appPushType);
                if ( appPushType == 1) {
                    handleNotifyPush(context, push);
                } else if ( appPushType == 2) {
                    handleVideoPush(context, push);
                }else if(appPushType == 6){ // 语音攻略
                    UserBase user = push.getSendUser();
                    if (user != null) {
                        startVoiceStrategyInvite(context, 2, user);
                    }
                }else if (appPushType == 4
                        || appPushType == 7
                        || appPushType == 8
                        || appPushType == 11
                        || appPushType == 12
                        || appPushType == 13
                        || appPushType == 14
                        || appPushType == 15
                        || appPushType == 16) {

                    // These types trigger no screen here; subscribers to PushHolder decide what to
                    // do with them.
                    postPushEvent(push);
                }else if(appPushType == 17){
                    // Type 17 logs a payment event before posting its SizeHolder; type 18 only
                    // posts.
                    FaceBookEventUtil.getInstance().logDokyPay_successEvent();
                    EventBus.getDefault().post(new SizeHolder(17));
                }else if(appPushType == 18){
                    EventBus.getDefault().post(new SizeHolder(18));
                }
            }

        } catch ( Exception e) {
            AppLog.infoWithTag("PushSDK","消息提醒Exception:"+e.toString());
        }
    }

    /**
     * Sends a broadcast with the sender's nickname, content and user on every call, then picks a
     * screen. WindowActivity opens when the keyguard is up. Otherwise the top banner opens: in the
     * foreground only when the vibration flag is 1, in the background always. A push without a
     * sender user shows nothing at all.
     */
    private void showNotification( Context context,  Push push) {
        UserBase user = push.getSendUser();
        if (user == null) return;

        String nickName = user.getNickName();
        String content = push.getPushContent();

        Intent stickyIntent = new Intent("com.beyond.windowInfo");
        stickyIntent.putExtra("text", nickName);
        stickyIntent.putExtra("content", content);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBase", user);
        stickyIntent.putExtras(bundle);
        context.sendBroadcast(stickyIntent);

        KeyguardManager km =(KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if ( km.isKeyguardLocked() || km.inKeyguardRestrictedInputMode() ) {
            AppLog.infoWithTag("PushSDK","锁屏消息提醒:"+nickName);
            Intent windowIntent = new Intent(context, WindowActivity.class);
            windowIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            windowIntent.putExtra("text", nickName);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("userBase", user);
            mBundle.putString("content", content);
            windowIntent.putExtras(mBundle);

            context.startActivity(windowIntent);
        } else {
            if (AppUtils.isAppInForeground()) {

                AppLog.infoWithTag("PushSDK","前台，未锁屏消息1111");
                if (push.getVibrationFlag() == 1) {
                    showWindowTop(context, user, content);
                }
            } else {
                AppLog.infoWithTag("PushSDK","后台，未锁屏消息2222");
                showWindowTop(context, user, content);
            }
        }
    }

    private void postPushEvent( Push push){
        if(push != null){
            PushHolder holder = new PushHolder(push);
            EventBus.getDefault().post(holder);
        }
    }

    /**
     * Handles app push type 2 by its nested push type. Type 1 opens the invitation screen, and 2,
     * 4 and 6 send cancel, refuse and force-end broadcasts. Other types and a missing video
     * message are ignored.
     */
    private void handleVideoPush( Context context,  Push push) {
        VideoChatPushMsg videoChatPushMsg = push.getVideoMsg();
        if (videoChatPushMsg != null) {
            int pushType = videoChatPushMsg.getPushType();

            if ( pushType == 1) {
                if(isVoiceChatting()){
                    return;
                }
                if(videoChatPushMsg.getSendUser() != null){
                    Intent intent = new Intent(context, VideoInvitationActivity.class);
                    intent.putExtra("videoChatPushMsg", videoChatPushMsg);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    // Here the screen is woken after the invitation activity is started, while
                    // notice pushes wake it first.
                    wakeScreen(context);
                }
            } else if ( pushType == 2) {
                // Cancel, refuse and force-end apply only to the channel of the current call, so
                // messages for any other channel are dropped.
                if (!isCurrentChannel(videoChatPushMsg)) return;

                Intent intent = new Intent("com.look.VIDEO_CANCEL");
                context.sendBroadcast(intent);
            }  else if ( pushType == 4) {
                if (!isCurrentChannel(videoChatPushMsg)) return;

                //拒绝接听
                Intent intent = new Intent("com.look.VIDEO_REFUSE");
                context.sendBroadcast(intent);
            }  else if ( pushType == 6) {
                if (!isCurrentChannel(videoChatPushMsg)) return;

                AppLog.infoWithTag("PushSDK","收到个推通知_强制结束(挂断)");
                Intent intent = new Intent("com.look.FORCE_END");
                context.sendBroadcast(intent);
            }
        }
    }

    private  void startVoiceStrategyInvite( Context context, int inviteType, UserBase user){
        if(isVoiceChatting()){
            return;
        }

        Intent intent = new Intent(context, VoiceStrategyInviteActivity.class);
        intent.putExtra("voiceStrategyUser", user);
        intent.putExtra("inviteType", inviteType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * No banner opens when any of these seven activities is on top: another banner, the message
     * screen, or a call or invite screen.
     */
    private void showWindowTop(Context context, UserBase user, String content) {
        if (!AppUtils.isTopActivity(WindowTopActivity.class)
                && !AppUtils.isTopActivity(MessageContentActivity.class)
                && !AppUtils.isTopActivity(CallChatActivity.class)
                && !AppUtils.isTopActivity(VideoInvitationActivity.class)
                && !AppUtils.isTopActivity(VoiceChatActivity.class)
                && !AppUtils.isTopActivity(VideoChatActivity.class)
                && !AppUtils.isTopActivity(VoiceStrategyInviteActivity.class)) {
            Intent windowIntent = new Intent(context, WindowTopActivity.class);
            windowIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userBase", user);
            bundle.putString("content", content);
            windowIntent.putExtras(bundle);
            context.startActivity(windowIntent);
        }
    }

    @SuppressWarnings("deprecation")
    private void wakeScreen( Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wakeLock.acquire();
        wakeLock.release();
    }

    /**
     * 	通话相关界面在前台，或语音通话/邀请标志为1时，认为是正在通话中
     * @return
     */
    public boolean isVoiceChatting(){
        if ( AppUtils.isTopActivity(VideoInvitationActivity.class)
                || AppUtils.isTopActivity(VideoChatActivity.class)
                || AppUtils.isTopActivity(VoiceChatActivity.class)
                || AppUtils.isTopActivity(VoiceStrategyInviteActivity.class)
                || AppUtils.isTopActivity(CallChatActivity.class)) {

            AppLog.infoWithTag("PushSDK","isVoiceChating---isActivityTop");
            return true;
        } else {
            // Outside those screens, a value of 1 from either getQuota or getSayHelloCount also
            // counts as being in a call; any other value does not.
            if ( BCApplication.getInstance().getQuota() == 1) {
                AppLog.infoWithTag("PushSDK","isVoiceChating---voiceChatingFlag==1");
                return true;
            }

            if ( BCApplication.getInstance().getSayHelloCount() == 1) {
                AppLog.infoWithTag("PushSDK","isVoiceChating---VoiceInvitaingFlag==1");
                return true;
            }
            return false;
        }
    }

    /**
     * 判断是否是当前通话的Channel
     * @param videoChatPushMsg
     * @return
     */
    private boolean isCurrentChannel( VideoChatPushMsg videoChatPushMsg) {
        if(videoChatPushMsg != null){
            String chennelId = videoChatPushMsg.getChannelId();
            String currentChannelId = BCApplication.getInstance().getDeviceToken();

            // The channel id is compared with the device token. A blank channel id never matches,
            // even when the token is blank too.
            return (!InputUtils.isBlankText(chennelId) && chennelId.equals(currentChannelId));
        }

        return false;
    }

}
