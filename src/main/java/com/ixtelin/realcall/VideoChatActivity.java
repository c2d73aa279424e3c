/*
 * Runs a one-to-one video call screen on the Agora RtcEngine, driven by a VideoConfig taken from
 * the launching intent. onCreate builds the views. For callType 1 it shows the pre-answer layout
 * with a looping ringtone and a timeout countdown; any other type goes straight to the in-call
 * layout. Both paths then create the engine and join the channel. The first decoded remote frame
 * adds the remote view, stops ringing and starts the per-second runTime clock, which checks the
 * talk budget and may send a renewal query or an end request. Cancel and end requests go through
 * ApiClient with this activity as HttpCallback, and the call closes through onEncCallClicked only
 * when a reply reports isSucceed 1 or a peer broadcast arrives. The fields cancelTypePublic and
 * endTypePublic carry the last request type from the sending methods to the callbacks.
 */
package com.ixtelin.realcall;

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
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;

import de.greenrobot.event.EventBus;

import com.base.media.PlayerListener;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.LabelHolder;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.VideoCanTalkTimeRequest;
import com.ixtelin.model.request.VideoChatCancelRequest;
import com.ixtelin.model.request.VideoChatEndRequest;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.model.response.VideoCanTalkTimeResponse;
import com.ixtelin.model.response.VideoChatEndResponse;
import com.ixtelin.ui.MediaPlayerActivity;
import com.ixtelin.util.ImageLoader;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * 点对点视频
 */
public class VideoChatActivity extends MediaPlayerActivity implements
		View.OnClickListener, PlayerListener, HttpCallback {
	private static final String LOG_TAG = "Test";
	
	private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
	/**
	 * Timeout for an unanswered call, created only in waitCountDown and cancelled once remote
	 * video appears or the call is torn down.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Drives runTime once per second; it is created in initView and recreated in setupRemoteVideo
	 * if still null.
	 */
	private Handler handler;
	
	private FrameLayout remote_video_view_container,local_video_view_container;
	private ImageView iv_video_cancel,iv_video_big_head,iv_video_userhead,iv_video_audio,iv_video_refuse,iv_video_switch_camera;
	private TextView tv_video_nick_name,tv_video_time,tv_video_audio_des,tv_video_refuse_des,tv_video_switch_camera_des;
	private RelativeLayout rv_video_answer_before,rv_video_answer_after;
	private RtcEngine mRtcEngine;
	private UserBase talkUser;
	/**
	 * Stays null when the intent carries no "videoConfig" extra; then no engine is started and
	 * most request paths do nothing.
	 */
	private VideoConfig videoConfig;
	private String callTimeStr;
	/**
	 * onRtcStats fires repeatedly, so this flag keeps its connect-failure end request to a single
	 * send.
	 */
	private boolean connectFailEndSent = false;
	
	/**
	 * Tears everything down in a fixed order. It leaves the channel before destroying the engine,
	 * then nulls mRtcEngine so later null checks skip engine calls. It clears handler callbacks so
	 * runTime stops ticking, and stops and releases the ringtone player. It runs from
	 * onEncCallClicked and again from onDestroy.
	 */
	private void callHangUp() {
		AppLog.infoWithTag(LOG_TAG,"callHangUp");
		BCApplication.getInstance().setQuota(0);
		leaveChannel();
		RtcEngine.destroy();
		mRtcEngine = null;
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		callTime=0;
		stop();
		release();
		// unregisterReceiver throws when the receiver is no longer registered, which happens on
		// the second run of this method, so the error is swallowed.
		try {
			unregisterReceiver(videoChatReceiver);
		}catch (Exception e){
			
		}
		if(remote_video_view_container != null){
			remote_video_view_container.removeAllViews();
		}
		if(local_video_view_container !=null){
			local_video_view_container.removeAllViews();
		}
		dismissFloatView();
	}

	/**
	 * Stops only the ringing side, meaning the countdown and the player, and leaves the engine and
	 * the channel untouched.
	 */
	private void cancelTimerAndRing() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		release();
	}

	private void dismissFloatView() {
		ChatFloatTool.getInstance().dismissWindow();
	}

	/**
	 * The order matters, because the profile, the local view and the join all use the engine
	 * created first. initializeAgoraEngine throws rather than returning on failure.
	 */
	private void initAgoraEngineAndJoinChannel(String channelId) {
		initializeAgoraEngine();
		setupVideoProfile();
		setupLocalVideo();
		joinChannel(channelId);
	}

	/**
	 * Binds the views and picks the starting layout. A talkUser with callType 1 gets the
	 * pre-answer screen: avatar, nickname, ringtone and timeout. Every other case shows the
	 * in-call controls at once. The channel is joined in both cases, but only when videoConfig is
	 * present.
	 */
	private void initView() {
		handler = new Handler();
		
		remote_video_view_container = ((FrameLayout) findViewById(ViewIds.remote_video_view_container));
		remote_video_view_container.setBackgroundColor(Color.parseColor("#3d3d3d"));
		
		rv_video_answer_before = (RelativeLayout) findViewById(ViewIds.rv_video_answer_before);
		iv_video_big_head = (ImageView) findViewById(ViewIds.iv_video_big_head);
		iv_video_userhead = (ImageView) findViewById(ViewIds.iv_video_userhead);
		tv_video_nick_name = (TextView) findViewById(ViewIds.tv_video_nick_name);
		iv_video_cancel =  (ImageView) findViewById(ViewIds.iv_video_cancel);
		
		rv_video_answer_after = (RelativeLayout) findViewById(ViewIds.rv_video_answer_after);
		local_video_view_container = ((FrameLayout) findViewById(ViewIds.local_video_view_container));
		tv_video_time = (TextView) findViewById(ViewIds.tv_video_time);
		iv_video_audio = (ImageView) findViewById(ViewIds.iv_video_audio);
		tv_video_audio_des = (TextView) findViewById(ViewIds.tv_video_audio_des);
		iv_video_refuse = (ImageView) findViewById(ViewIds.iv_video_refuse);
		tv_video_refuse_des = (TextView) findViewById(ViewIds.tv_video_refuse_des);
		iv_video_switch_camera = (ImageView) findViewById(ViewIds.iv_video_switch_camera);
		tv_video_switch_camera_des = (TextView) findViewById(ViewIds.tv_video_switch_camera_des);
		iv_video_cancel.setOnClickListener(this);
		iv_video_audio.setOnClickListener(this); 
		iv_video_refuse.setOnClickListener(this);      
		iv_video_switch_camera.setOnClickListener(this);
		
		if(videoConfig != null){
			talkUser = videoConfig.getTalkUser();
			if(talkUser !=null && videoConfig.getCallType() == 1){
				com.ixtelin.model.Image image = talkUser.getImage();
				if(image != null){
					String imageUrl = image.getImageUrl();
					String thumbnailUrl = image.getThumbnailUrl();
					if(!InputUtils.isBlankText(imageUrl)){
						ImageLoader.getInstance().displayImage(mContext, iv_video_big_head, imageUrl);
					}
					if(!InputUtils.isBlankText(thumbnailUrl)){
						ImageLoader.getInstance().displayImage(mContext, iv_video_userhead, thumbnailUrl,20);
					}
				}
				tv_video_nick_name.setText(talkUser.getNickName());
				rv_video_answer_before.setVisibility(View.VISIBLE);
				rv_video_answer_after.setVisibility(View.GONE);
				// Registers this activity as the player listener, so onCompletion can restart the
				// ringtone and make it loop.
				setPlaySoundListener(this, false);
				// The timeout is in seconds, and waitCountDown turns it into milliseconds.
				waitCountDown(videoConfig.getTimeout());
				play("file:///android_asset/live_call_sound.mp3");
			} else{
				rv_video_answer_after.setVisibility(View.VISIBLE);
				rv_video_answer_before.setVisibility(View.GONE);
			}
			initAgoraEngineAndJoinChannel(videoConfig.getChannelId());
		}
		
	}
	
	/**
	 * Any creation failure is rethrown as a RuntimeException with the stack trace, ending the
	 * activity instead of carrying on without an engine.
	 */
	private void initializeAgoraEngine() {
		try {
			//创建声网mRtcEngine
			mRtcEngine = RtcEngine.create(getBaseContext(), getString(StringRes.agora_app_id), mRtcEventHandler);
		} catch (Exception e) {
			Log.e(LOG_TAG, Log.getStackTraceString(e));
			throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
		}
	}

	//查看本次通话时最新的可通话时间
	private void videoCanTalkTimeApply(String channelId,int callTime) {
		VideoCanTalkTimeRequest request = new VideoCanTalkTimeRequest(channelId,callTime);
		ApiClient.getInstance().getCanTalkTime(request, VideoCanTalkTimeResponse.class, this);
	}

	/**
	 * Returns silently without an engine or with a blank channel id. The token is null, the extra
	 * info is empty, and uid 0 lets the SDK assign this user's id.
	 */
	private void joinChannel(String channelId) {
		if (mRtcEngine == null || InputUtils.isBlankText(channelId)) {
			return;
		}
		/** 1. 加入频道，进入房间 **/
		Log.i(LOG_TAG, "加入频道，进入房间");
		mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
		mRtcEngine.joinChannel(null, channelId, "", 0);
	}

	/**
	 * 6，挂断、离开
	 *
	 */
	private void leaveChannel() {
		Log.i(LOG_TAG, "6，leaveChannel,挂断、离开"); 
		if (mRtcEngine != null) {
			try {
				mRtcEngine.leaveChannel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * 7，处理远端用户离线
	 * @param reason
	 */
	private void onRemoteUserLeft(int reason) {
		Log.i(LOG_TAG, "Step 7，处理远端用户离线");
		if(videoConfig != null){
			videoChatEndApply(videoConfig.getChannelId(), callTime, 0);
		}
	}


	/**
	 * 10，远端隐藏或显示视频
	 * @param uid
	 * @param muted
	 */
	private void onRemoteUserVideoMuted(int uid, boolean muted) {
		if(remote_video_view_container !=null){
			SurfaceView surfaceView = (SurfaceView) remote_video_view_container.getChildAt(0);
			// the remote view is only added once the first remote frame is decoded
			if (surfaceView != null) {
				Object tag = surfaceView.getTag();
				if (tag != null && (Integer) tag == uid) {
					surfaceView.setVisibility(muted ? View.GONE : View.VISIBLE);
				}
			}
			Log.i(LOG_TAG, "Step 10，远端用户把视频关掉，就不显示视频");
		}
	}

	//注册声网回调
	private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
		/** 5，将远端视频绑定到本地上 **/
		@Override
		public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
			AppLog.infoWithTag(LOG_TAG, "onFirstRemoteVideoDecoded,将远端视频绑定到本地上");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setupRemoteVideo(uid);
				}
			});
		}

		/** 2，加入频道成功 **/
		@Override
		public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AppLog.infoWithTag(LOG_TAG, "onJoinChannelSuccess--"+"Join channel success:" + channel);
				}
			});
		}

		/** 3，通话总时长、本地采集音视频、本地发送音视频、本地API调用的总时长、网络总发送流量、网络总接收流量、当前CPU比率 **/
		@Override
		public void onRtcStats(RtcStats stats) {
			super.onRtcStats(stats);
			// The test reads stats.users for the head count and stats.totalDuration in seconds.
			// For example, at totalDuration 6 with users 1, one end request of type 3 is sent.
			int userSize=stats.users;
			// After 5 s with one user in the channel, an end request with type 3 is sent once.
			if(stats.totalDuration>5&&userSize==1&&!connectFailEndSent){//连接成功超过5秒，并且该频道人数为1，认为连接失败
                if(videoConfig != null){
                    connectFailEndSent = true;
                    videoChatEndApply(videoConfig.getChannelId(), callTime, 3);
                }
			}
		}
		
		@Override
		public void onUserJoined(final int uid, int elapsed) {
			AppLog.infoWithTag(LOG_TAG, "onUserJoined--"+"uid--:" + uid +"--elapsed: " + elapsed);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//不进行处理
				}
			});
		}

		@Override
		public void onUserMuteVideo(final int uid, final boolean muted) {
			AppLog.infoWithTag(LOG_TAG, "onUserMuteVideo,用户将他的音频流静音/取消静音,远端用户把视频关掉，就不显示视频");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onRemoteUserVideoMuted(uid, muted);
				}
			});
		}
		
		/** 7，处理远端用户离线 **/
		@Override
		public void onUserOffline(int uid, final int reason) {
			AppLog.infoWithTag(LOG_TAG, "onUserOffline,处理远端用户离线");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onRemoteUserLeft(reason);
				}
			});
		}

	};


	/**
	 * The channel id is stored as the application's device token. The quota is set to 1 here and
	 * returned to 0 in callHangUp. initView runs before the receiver is registered.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,             
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(LayoutIds.activity_video_chat_layout);
		Serializable config = getIntent().getSerializableExtra("videoConfig");
		if(config != null){
			videoConfig = (VideoConfig) config;
			BCApplication.getInstance().setDeviceToken(videoConfig.getChannelId());
		}
        BCApplication.getInstance().setQuota(1);
		initView();
		registVideoChatReceiver();
	}
	

	@Override
	protected void onRestart() { 
		super.onRestart();
		//用户最小化重新回来，会调用该方法
		AppLog.infoWithTag(LOG_TAG,"最小化重新回来，会调用该方法");
		// Removes the floating call window when the user returns to this screen.
		dismissFloatView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(LOG_TAG, "onDestroy");
		// Covers exits that did not pass through onEncCallClicked, so the engine, the timers and
		// the receiver are still released.
		callHangUp();
	}

	/**
	 * Back is swallowed, so the screen only closes through the hang-up buttons, the timeout, the
	 * clock or a peer broadcast.
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * Cancel while ringing sends cancel type 1. Hang-up during the call sends end type 1 with
	 * callTime. The audio button flips isCloseAudio before onLocalAudioMuteClicked applies it.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == ViewIds.iv_video_cancel ){// 等待接听时挂断
			if(videoConfig !=null){
				videoChatCancelApply(videoConfig.getChannelId(),1);
			}
		}else if(id == ViewIds.iv_video_refuse){// 已在通话中点击挂断
			if(videoConfig !=null){
				videoChatEndApply(videoConfig.getChannelId(),callTime,1);
			}
		}else if(id == ViewIds.iv_video_audio){//静音切换
			if(isCloseAudio){
				isCloseAudio = false;
			}else{
				isCloseAudio = true;
			}
			onLocalAudioMuteClicked();
		}else if(id == ViewIds.iv_video_switch_camera){//前后摄像头切换
			onSwitchCameraClicked();
		}
	}
	/**通用视频通话取消*/
	private int cancelTypePublic = -1,endTypePublic = -1;
	/**
	 * Type 2, the automatic timeout, closes the call locally before any request goes out, and
	 * onSuccess then ignores its reply. Without a talkUser no request is sent at all.
	 */
	private void videoChatCancelApply(String channelId,int cancelType) {
		cancelTypePublic = cancelType;
		if(cancelTypePublic == 2){
			onEncCallClicked(null);
		}
		if(talkUser == null){
			return;
		}
		VideoChatCancelRequest request = new VideoChatCancelRequest(channelId, cancelType, talkUser.getId());
		ApiClient.getInstance().cancelVideoChat(request, ReturnMsgResponse.class, this);
	}
	//通用挂断逻辑
	private void videoChatEndApply(String channelId,int calltime,int endType) {
		endTypePublic = endType;
		VideoChatEndRequest request = new VideoChatEndRequest(channelId, calltime, endType);
		ApiClient.getInstance().endVideoChat(request, VideoChatEndResponse.class, this);
	}

	/**
	 * 接收到网络成功~
	 */
	@Override
	public void onSuccess(String url, Object response) {
		dismissLoadingDialog();
		if ("/msg/cancelVideoChat".equals(url)) {
			if(cancelTypePublic == 2){
				return;
			}
			if (response instanceof ReturnMsgResponse) {
				ReturnMsgResponse videoCancelResult = (ReturnMsgResponse) response;
				if (videoCancelResult != null) {
					if (videoCancelResult.getIsSucceed() == 1) {// 挂断成功
						onEncCallClicked(null);
					}
					AppUtils.showShortToast(videoCancelResult.getMsg());
				}
			} else {
				AppUtils.showShortToast(getString(StringRes.str_cancel_the_failure));
			}
		} else if ("/msg/endVideoChat".equals(url)) {// 挂断
			if (response instanceof VideoChatEndResponse) {
				VideoChatEndResponse videoResponse = (VideoChatEndResponse) response;
				if (videoResponse != null) {
					if (videoResponse.getIsSucceed() == 1) {// 挂断成功
						onEncCallClicked(null);
					}
					AppUtils.showShortToast(videoResponse.getMsg());
				} else {
					AppUtils.showShortToast(getString(StringRes.str_hang_up_failure));
				}
			} else {
				AppUtils.showShortToast(getString(StringRes.str_hang_up_failure));
			}
		} else if ("/msg/getCanTalkTime".equals(url)) {// 查询可通话时长
			if (response instanceof VideoCanTalkTimeResponse) {
				VideoCanTalkTimeResponse videoResponse = (VideoCanTalkTimeResponse) response;
				if (videoResponse != null) {
					AppUtils.showShortToast(videoResponse.getMsg());
					if(videoResponse.getIsSucceed()==1){
						int newTalkTime=videoResponse.getCanTalkTime();
						if(newTalkTime>0){
							videoConfig.setCanTalkTime(newTalkTime);
							callTime=0;
						}
					}
				}
			} 
		}
	}

	/**
	 * Only the server message is shown. The call stays open, so a failed hang-up leaves the user
	 * in the call.
	 */
	@Override
	public void onFailure(String url, Throwable error, int statusCode,
			String strMsg) {
		if ("/msg/cancelVideoChat".equals(url)) {
			
		} else if ("/msg/endVideoChat".equals(url)) {
			
		}
		dismissLoadingDialog();
		AppUtils.showShortToast(strMsg);
	}

	/**
	 * Shows a loading dialog for user-driven requests only: a cancel of any type except 2, and an
	 * end of type 1. Automatic ends stay silent.
	 */
	@Override
	public void onResponeStart(String urlTag) {
		if ("/msg/cancelVideoChat".equals(urlTag)) {
			if(cancelTypePublic != 2){
				showLoadingDialog("");
			}
		} else if ("/msg/endVideoChat".equals(urlTag)) {
			if(endTypePublic == 1){
				showLoadingDialog("");
			}
		}
	}

	/**
	 * Stops ringing, finishes the activity and tears down at once. onDestroy later calls
	 * callHangUp again.
	 */
	public void onEncCallClicked(View view) {
		cancelTimerAndRing();
		finish();
		callHangUp();
		Log.i(LOG_TAG, "Step 6，onEncCallClicked,挂断、离开");
	}

	/**
	 * Reads the already toggled isCloseAudio, where true mutes the local stream and shows the
	 * closed icon. The icon still updates when the engine is gone.
	 */
	public void onLocalAudioMuteClicked() {
		Log.i(LOG_TAG, "Step 9，声音关闭或打开");
		if(isCloseAudio){
			iv_video_audio.setBackgroundResource(DrawableIds.video_mute_close);
			tv_video_audio_des.setText(StringRes.str_silence);
		}else{
			iv_video_audio.setBackgroundResource(DrawableIds.video_mute_open);
			tv_video_audio_des.setText(StringRes.str_open);
		}
		if (mRtcEngine != null) {
			mRtcEngine.muteLocalAudioStream(isCloseAudio);//true:关闭
		}
	}

	/**
	 * The mic starts open and the front camera is assumed at start. isFrontCamera flips only when
	 * the engine exists, so the label follows switchCamera.
	 */
	private boolean isCloseAudio = false;
	private boolean isFrontCamera = true;
	public void onSwitchCameraClicked() {
		if (mRtcEngine != null) {
			mRtcEngine.switchCamera();
			if (isFrontCamera) {
				isFrontCamera = false;
				tv_video_switch_camera_des.setText("" + getString(StringRes.str_rear_camera));
			} else {
				isFrontCamera = true;
				tv_video_switch_camera_des.setText("" + getString(StringRes.str_front_facing_camera));
			}
		}
		Log.i(LOG_TAG, "Step 8 前后摄像头切换");
	}
	
	/**
	 * 10_2，隐藏或显示自己的视频
	 * 
	 * @param view
	 */
	public void onLocalVideoMuteClicked(View view) {
		Log.i(LOG_TAG, "Step 10_2，隐藏或显示自己的视频");
	}

	/**
	 * The renderer view is drawn above the remote view and added even without an engine. uid 0 in
	 * the canvas refers to the local user.
	 */
	private void setupLocalVideo() {
		// Create a SurfaceView object
	    SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
	    
	    // Draw the local view on top of the remote view
	    surfaceView.setZOrderMediaOverlay(true);
	    
	    // Add to the local container
	    local_video_view_container.addView(surfaceView);
	    if(mRtcEngine !=null){
	    	mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1,0));
	    }
	}

	/**
	 * 1,设置视频配置
	 */
	private void setupVideoProfile() {
		mRtcEngine.enableVideo();
		mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
						VideoEncoderConfiguration.VD_960x720,//960 x 720(720p)
						VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
						0,
						VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
	}

	/**
	 * 2，创建一个SurfaceView渲染视图，必须是SurfaceView，加入到FrameLayout(同时设置tag，标注为远端视频)
	 * 3，调用RtcEngine对象的setupRemoteVideo方法设置远端视图
	 * 5，将远端视频绑定到本地上
	 *
	 * @param uid
	 */
	private void setupRemoteVideo(int uid) {
		SurfaceView surfaceView;
		Log.i(LOG_TAG, "5，将远端视频绑定到本地上");
		int count = remote_video_view_container.getChildCount();
		if (count >= 1) {
			return;
		}
		surfaceView = RtcEngine.CreateRendererView(getBaseContext());
		remote_video_view_container.addView(surfaceView);
		mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, uid));
		surfaceView.setTag(uid);// for onRemoteUserVideoMuted/mute call
		rv_video_answer_after.setVisibility(View.VISIBLE);
		rv_video_answer_before.setVisibility(View.GONE);
		cancelTimerAndRing();
		if(handler == null){
			handler = new Handler();
		}
		handler.postDelayed(runTime,1000);
	}
	
	/**
	 * The timeout is given in seconds, so 30 becomes 30000 ms with 1 s ticks that do nothing. On
	 * finish it sends cancel type 2, which closes the call at once.
	 */
	private void waitCountDown(int timeOut) {
		countDownTimer = new CountDownTimer(timeOut * 1000, 1000) {
			@Override
			public void onFinish() {
				if (videoConfig != null) {
					videoChatCancelApply(videoConfig.getChannelId(),2);// 自动挂断
				}
				AppUtils.showShortToast("" + getString(StringRes.str_wait_timeout));
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
			}
		};
		countDownTimer.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Restarts the ringtone each time it completes, so it loops until cancelTimerAndRing
		// releases it.
		reStart();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// On a player error the ringtone is dropped with no retry, and returning false reports the
		// error as unhandled.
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
	public void onLoading(String urlTag, long total, long current) {
		
	}

	@Override
	public void rebackDefaultStatus() {
		
	}

	//注册广播，当对方取消或挂断时，直接关闭通话具体的页面
	private void registVideoChatReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.look.VIDEO_REFUSE");
		filter.addAction("com.look.VIDEO_CANCEL");
		filter.addAction("com.look.FORCE_END");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(videoChatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(videoChatReceiver, filter);
		}
	}
	
	private final BroadcastReceiver videoChatReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent ==  null){
				return ;
			}
			if ("com.look.VIDEO_REFUSE".equals(intent.getAction())) {// 对方拒绝
				AppUtils.showShortToast("" + getString(StringRes.str_other_party_has_refused));
				onEncCallClicked(null);
			} else if ("com.look.VIDEO_CANCEL".equals(intent.getAction())) {// 对方取消
				AppUtils.showShortToast("" + getString(StringRes.str_counterparty_canceled));
				onEncCallClicked(null);
			} else if("com.look.FORCE_END".equals(intent.getAction())) {// 挂断指令
				if(videoConfig != null){
					AppLog.infoWithTag(LOG_TAG, "执行个推指令_强制结束(挂断)");
					videoChatEndApply(videoConfig.getChannelId(), callTime,3);
				}
			}
		}
	};
	
	/**
	 * The display clock, kept apart from callTime and not reset by a renewal.
	 */
	int minute = 0, second = 0;
	int hour=0;
	/**
	 * Seconds of talk counted for billing and sent with end and query requests. It is reset to 0
	 * in callHangUp and after a renewal.
	 */
	private int callTime = 0;
	/**
	 * Each tick advances the clock, then checks the budget, then counts the second. The first tick
	 * shows "00:01" while comparing callTime 0, and only then sets callTime to 1. Hours appear
	 * only when above zero, so 1 h 5 min 9 s reads "01:05:09".
	 */
	private Runnable runTime = new Runnable() {
		@Override
		public void run() {
			second++;
			if (second >= 60) {
				minute++;
				second = 0;
			}
			if (minute >= 60) {
				hour++;
				minute = 0;
			}
			// After 24 hours the call ends and this run returns without reposting.
			if (hour >= 24) {
				Toast.makeText(getApplicationContext(), ""+getString(StringRes.str_good_for_you), Toast.LENGTH_SHORT).show();
				onEncCallClicked(null);
				return;
			}
			callTimeStr = (hour > 0 ? (hour >= 10 ? hour : "0" + hour) + ":" : "") + (minute >= 10 ? minute : "0" + minute)
					+ ":" + (second >= 10 ? second : "0" + second);

			// The budget checks run only when the budget exceeds 180 s. They use equality, so each
			// fires on one tick. With a budget of 300, the warning and pay dialog for a user with
			// gender 0 come at callTime 180, where 120 s remain, and the renewal query goes out at
			// callTime 270.
			if(videoConfig !=null){
				int canTakTime = videoConfig.getCanTalkTime();
				if(canTakTime > RENEW_TIME_LIMIT){
					int remainTalkTime=canTakTime-callTime;
					if(remainTalkTime == RENEW_TIME_WARN){
						UserBase user=BCApplication.getInstance().getCurrentUser();
						if(user!=null&&user.getGender()==0){
							AppUtils.showShortToast(""+getString(StringRes.str_diamond_about_run));
							showPayDiamondDialog("5");
						}
					} 
					if(remainTalkTime == RENEW_TIME_QUERY_BOY&&videoConfig !=null){
						AppLog.infoWithTag(LOG_TAG, "剩余通话时长只有30s时，查询是否续费，获取最新的通话时长");
						videoCanTalkTimeApply(videoConfig.getChannelId(),callTime);
					}
				}
				// Sends end type 2 and returns without reposting, so the clock freezes until the
				// server's reply closes the call. A budget of 0 ends the call on the first tick.
				if(callTime >= canTakTime){//可通话时长不足，自动挂断
					AppUtils.showShortToast(""+getString(StringRes.str_been_diamond_about_run));
					videoChatEndApply(videoConfig.getChannelId(), callTime, 2);
					return;
				}
			}
			tv_video_time.setText(callTimeStr);
			// Sends the same clock text to any EventBus subscriber.
			EventBus.getDefault().post(new LabelHolder(callTimeStr));
			callTime++;
			handler.postDelayed(this, 1000);
		}
	};
	private final int RENEW_TIME_LIMIT = 180;// 180秒，3分钟
	private final int RENEW_TIME_WARN = 120;// 试聊时长还剩120s时，提示
	private final int RENEW_TIME_QUERY_BOY = 30;//男生，剩余通话时长只有30s时，查询是否续费，获取最新的通话时长
	private final int RENEW_TIME_QUERY_GIRL = 35;//女生，剩余通话时长只有35s时，查询是否续费，获取最新的通话时长
	

}
