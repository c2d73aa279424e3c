/*
 * Shows an outgoing video call screen for the user passed in the intent's "userBase" extra: a
 * ringing sound loops, the front camera previews into the CameraView, and a 25-second
 * CountDownTimer drives what happens next. An isPay request is sent at creation, and its response
 * sets isPay, which decides whether the timer shows a waiting dialog or ends the call. Each call
 * to finish goes through finishActivity, where isSendMsg, set just before by the caller, decides
 * whether a cancel reply goes to the server. A null camera field is the "camera off" state shared
 * by the toggle, switch and close code.
 */
package com.ixtelin.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.image.ImageLoader;

import com.base.media.PlayerListener;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.util.image.BitmapLoader2;
import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.ColorRes;
import com.ixtelin.DimenRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Message;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.CancelVideoRequest;
import com.ixtelin.model.request.IsPayRequest;
import com.ixtelin.model.response.IsPayResponse;
import com.ixtelin.ui.MediaPlayerActivity;
import com.ixtelin.widget.dialog.VideoWaitDialog;
import com.ixtelin.widget.viewflow.CameraView;

import java.io.IOException;

public class CallChatCameraActivity extends MediaPlayerActivity implements PlayerListener,HttpCallback{
    private TextView tv_camera_change, tv_nickName, tv_camera_close,tv_des;
    private ImageView iv_finish,userHeadPhoto;
    private CountDownTimer countDownTimer;
    private UserBase userBase;
    private CameraView cameraView;
    private Camera camera;
    /**
     * Read by finishActivity: when true and userBase is set, a cancel reply with the callee id is
     * sent to the server; each caller of finishActivity sets it first.
     */
    private boolean isSendMsg = true;
    private int userImgWh;
    private Bitmap defaultBitmap;
    /**
     * Stays false until the isPay response arrives and reports message payment 1, so until then
     * the timer and finishActivity treat the user as unpaid.
     */
    private boolean isPay=false;
    private static final int FRONT = 1;//前置摄像头标记
    private static final int BACK = 2;//后置摄像头标记
    /**
     * Holds -1 until openCamera first runs; after that it holds the facing last asked for, even
     * when no camera with that facing was found.
     */
    private int currentCameraType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are applied before super.onCreate and
        // setContentView, because a window feature cannot be requested after content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_call_chat_camera);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.user_icon_default);
        userImgWh = (int)BCApplication.getInstance().getResources().getDimension(DimenRes.call_chat_camera_w);
        // checkIsPay only sends the request; isPay changes later in onSuccess, so the timer
        // started by initView may run its first ticks with isPay still false.
        checkIsPay();
        initView();
        setPlaySoundListener(this);//设置播放器基本的播放-监听事件

        Intent i = getIntent();
        if (i != null && i.hasExtra("userBase")) {
            // The extra is used only when it deserializes to a UserBase; anything else leaves
            // userBase null and closes the screen below.
            if(getIntent().getSerializableExtra("userBase") != null && getIntent().getSerializableExtra("userBase") instanceof UserBase)
                userBase = (UserBase) getIntent().getSerializableExtra("userBase");
        }
        if(userBase != null) {
            bindUserInfo();
            try {
                // If no front camera exists, openCamera returns null and setDisplayOrientation
                // throws; the catch leaves camera null, and the view then receives null.
                camera = openCamera(FRONT);
                camera.setDisplayOrientation(90);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cameraView = (CameraView) this.findViewById(ViewIds.cameraview);
            cameraView.setCamera(camera);
        }else {
            // With no callee there is nobody to notify, so isSendMsg is cleared before finishing;
            // the timer already started in initView is cancelled inside finishActivity.
            isSendMsg = false;
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer, camera and player are released here as well, since the activity can be
        // destroyed without finishActivity having run.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        if(camera!=null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        release();
    }

    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Restarting on completion keeps the ringing sound looping until the activity pauses.
        reStart();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        stop();
        release();
        return false;
    }

    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed, so the call can only be left through the close button, the
            // wait dialog or the timer.
            case KeyEvent.KEYCODE_BACK:// 返回键
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void rebackDefaultStatus() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released while paused; onResume starts the ring again from the asset file.
        release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any sound still playing is stopped first so two plays do not overlap.
        if(isPlaying()){
            stop();
        }
        play("file:///android_asset/live_call_sound.mp3");
    }

    private void initView() {
        userHeadPhoto=(ImageView)findViewById(ViewIds.iv_call_camera_image);
        iv_finish = (ImageView)findViewById(ViewIds.iv_call_camera_finish);
        tv_nickName = (TextView)findViewById(ViewIds.tv_call_camera_name);
        tv_des = (TextView)findViewById(ViewIds.tv_call_camera_desc);
        tv_camera_close = (TextView)findViewById(ViewIds.tv_call_camera_close);
        tv_camera_change = (TextView)findViewById(ViewIds.tv_call_camera_change);

        // The label shows what the next tap will do: after closing it offers to turn the camera
        // on, and after opening it offers to turn it off.
        tv_camera_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(camera != null){
                    closeCameraView();
                    tv_camera_close.setText(""+getString(StringRes.str_turn_on_camera));
                }else{
                    openCameraView();
                    tv_camera_close.setText(""+getString(StringRes.str_turn_off_camera));
                }
            }
        });

        tv_camera_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCamera();
            }
        });
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSendMsg = true;//直接取消不回复忽略,回复取消给对方
                finishActivity();
            }
        });

        // randomInt, drawn with bounds 6 and 10, shifts both timer events: with 7, the waiting
        // text appears at 18 seconds left and the dialog or early ending at 16.
        final int randomInt = AppUtils.getRandomInt(6, 10);
        AppLog.infoWithTag("Test","randomInt： "+randomInt);
        // Ticks every second for 25 seconds; onTick compares the whole seconds left against the
        // two thresholds, and onFinish ends the call.
        countDownTimer = new CountDownTimer(25000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 17900 ms left gives 17; the long is
                // turned into an int through its string form.
                int remain = Integer.parseInt(String.valueOf(millisUntilFinished / 1000));
                AppLog.infoWithTag("Test", "剩余： " + remain+" 秒");
                if (remain == 25 - randomInt) {
                    //剩余 25 - randomInt 秒时提示等待
                    if (!isPay) {
                        tv_des.setText("" + getString(StringRes.str_accepted_and_waiting));
                        tv_des.setTextColor(getResources().getColor(ColorRes.color_5dbe6d));
                    }
                }else if (remain == 23 - randomInt) {
                    //剩余 23 - randomInt 秒时显示弹窗
                    if(isPay){
                        // A paid user is not offered the dialog; the call ends without a cancel
                        // reply and a toast asks them to call back later.
                        isSendMsg = false;
                        finishActivity();
                        AppUtils.showShortToast(""+getString(StringRes.str_please_call_back_later));
                    }else {
                        //显示等等
                        VideoWaitDialog videoWaitDialog = new VideoWaitDialog(new VideoWaitDialog.WaitActionListener() {
                            //取消
                            @Override
                            public void onClickCancel() {
                                isSendMsg = true;//直接给对方取消
                                finishActivity();
                            }

                            //购买视频
                            @Override
                            public void onClickPay() {
                                isSendMsg = false;//直接取消不回复忽略
                                // The timer is not cancelled here, so it keeps ticking while the
                                // purchase flow runs.
                                jumpBuyService(0, 3);
                            }
                        });
                        videoWaitDialog.show(getSupportFragmentManager(), "videoWaitDialog");
                        tv_des.setText("" + getString(StringRes.str_accepted_and_waiting));
                        tv_des.setTextColor(getResources().getColor(ColorRes.color_5dbe6d));
                    }
                }
            }

            //25秒后结束
            @Override
            public void onFinish() {
                // When the full 25 seconds pass no cancel reply is sent; only unpaid users see the
                // hung-up toast.
                isSendMsg = false;
                finishActivity();
                if(!isPay) {
                    AppUtils.showShortToast("" + getString(StringRes.str_other_party_has_hung_up));
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 调用该方法会直接退出activity
     */
    private void finishActivity() {
        // Unpaid users get a canceled-video message saved and broadcast on every exit, whatever
        // isSendMsg holds.
        if (!isPay) {//非付费直接取消
            sendVideoCancelMsg();
        }
        // Cancelling the timer stops later ticks or onFinish from calling finishActivity a second
        // time.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The reply carries the callee id and "1"; the timer end, the paid early ending, the
        // purchase choice and a missing callee all clear isSendMsg beforehand.
        if(userBase != null && isSendMsg){
            ApiClient.getInstance().sendCancelVideoReplyMsg(new CancelVideoRequest(userBase.getId(), "1"));
        }
        finish();
    }


    private void bindUserInfo(){
        // The photo loads only for a non-empty thumbnail URL starting with http; otherwise the
        // layout's own image stays.
        if(userBase.getImage() != null && !TextUtils.isEmpty(userBase.getImage().getThumbnailUrl())){
            String url = userBase.getImage().getThumbnailUrl();
            if (url.startsWith("http") && !InputUtils.isBlankText(url)){
                // The default bitmap is passed as both the loading and the failure image, and the
                // request asks for a bitmap of userImgWh by userImgWh.
                userHeadPhoto.setTag(url);
                ImageLoader tertiaryLoader = BCApplication.getInstance().getTertiaryLoader();
                tertiaryLoader.get(url, BitmapLoader2.showBitmaps(userHeadPhoto, defaultBitmap, defaultBitmap), userImgWh, userImgWh, true);
            }
        }

        String nickname  = userBase.getNickName();
        if(!TextUtils.isEmpty(nickname)){
            tv_nickName.setText(nickname);
        }
    }

    /**
     * Scans every camera and keeps the last index seen for each facing, so with front cameras at 0
     * and 2, index 2 is opened. It returns null when the wanted facing is absent or the type is
     * neither FRONT nor BACK, yet currentCameraType is updated either way.
     */
    private Camera openCamera(int type) {
        int frontIndex = -1;
        int backIndex = -1;
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
            Camera.getCameraInfo(cameraIndex, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontIndex = cameraIndex;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backIndex = cameraIndex;
            }
        }

        currentCameraType = type;
        if (type == FRONT && frontIndex != -1) {
            return Camera.open(frontIndex);
        } else if (type == BACK && backIndex != -1) {
            return Camera.open(backIndex);
        }
        return null;
    }

    /**
     * Swaps to the facing opposite currentCameraType and restarts the preview on the CameraView
     * surface; it does nothing while the camera is off.
     */
    private void changeCamera(){
        try {
            if(camera == null)
                return;
            camera.stopPreview();//停掉原来摄像头的预览
            camera.release();//释放资源
            // If the wanted facing is missing, openCamera returns null and the next call throws a
            // NullPointerException, which the catch below handles.
            if(currentCameraType == FRONT){
                camera = openCamera(BACK);//打开后置
                camera.setDisplayOrientation(90);//设置角度
            }else if(currentCameraType == BACK){
                camera = openCamera(FRONT);//打开前置
                camera.setDisplayOrientation(90);//设置角度
            }
            camera.setPreviewDisplay(cameraView.getHolder());//通过surfaceview显示取景画面
            camera.startPreview();//开始预览
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the front camera, then sets currentCameraType to BACK so that changeCamera swaps back
     * to front: the camera just opened is released, the front one is reopened and its preview is
     * attached to the view's surface holder.
     */
    private void openCameraView(){
        try {
            camera = openCamera(FRONT);
            camera.setDisplayOrientation(90);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setCamera receives null if the open failed; changeCamera then returns at once because
        // camera is null.
        cameraView.setCamera(camera);
        cameraView.setVisibility(View.VISIBLE);
        currentCameraType = BACK;
        changeCamera();
    }

    /**
     * Leaving camera null marks the camera as off, which the close button's toggle and
     * changeCamera both check.
     */
    public void closeCameraView(){
        if(camera != null) {//关闭camera
            cameraView.setVisibility(View.INVISIBLE);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 发送视频取消消息
     */
    private void sendVideoCancelMsg(){
        // Saves a canceled video chat message for the callee id in the local store and broadcasts
        // it under com.base.CANCEL_VIDEO_MSG, with the saved message as tempMessage.
        if(userBase != null) {
            String fromId = userBase.getId();
            Message canceledVideoMessage = MessageDbManager.getInstance().saveCanceledVideoChatMessage(fromId);
            Intent intentData = new Intent("com.base.CANCEL_VIDEO_MSG");
            intentData.putExtra("tempMessage", canceledVideoMessage);
            sendBroadcast(intentData);
        }
    }

    @Override
    public void onResponeStart(String url) {

    }

    @Override
    public void onLoading(String url, long count, long current) {

    }

    @Override
    public void onSuccess(String url, Object obj) {
        // Only the isPay endpoint is handled: an IsPayResponse sets isPay to true exactly when
        // getIsMsgPayment is 1, and to false for any other value.
        if ("/user/isPay".equals(url) && null != obj && obj instanceof IsPayResponse) {
            IsPayResponse payResponse = (IsPayResponse) obj;
            if (payResponse != null) {
                if (payResponse.getIsMsgPayment() == 1) {
                    isPay = true;
                } else {
                    isPay = false;
                }
            }
        }
    }

    /**
     * Failures are ignored, so isPay keeps its last value, which is false if no response ever
     * arrived.
     */
    @Override
    public void onFailure(String url, Throwable error, int code, String msg) {

    }

    /**
     * 查看当前用户是否付费
     */
    private void checkIsPay() {
        // Without a current user no request is sent and isPay stays false.
        if (BCApplication.getInstance().getCurrentUser() != null) {
            // The request carries the user id and 0, and the result comes back to this activity
            // through onSuccess.
            ApiClient.getInstance().isPay(new IsPayRequest(
                    BCApplication.getInstance().getCurrentUser().getId(), 0), IsPayResponse.class, CallChatCameraActivity.this);
        }
    }
}
