/*
 * Small popup for a pushed message, showing the sender's avatar, name, age, height and HTML
 * content. The user and content come from the launching intent, and any window-info broadcast
 * while it is open replaces them. Both paths go through setData, which finishes the activity when
 * there is no user. A handler closes the popup after TIME milliseconds. Tapping the body or close
 * dismisses it; tapping the header block or look opens the welcome screen or the message page.
 * onDestroy cancels both delayed tasks and unregisters the receiver.
 */
package com.ixtelin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.holder.LevelHolder;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.settings.AppPreferences;

/**
 * 推送消息需求弹窗
 */
public class WindowTopActivity extends BCBaseActivity implements View.OnClickListener {
    private LinearLayout ll_window_top_body;
    private RelativeLayout rv_window_top;
    private ImageView iv_window_top;//头像
    private TextView tv_window_top_name;//用户名
    private TextView tv_window_top_age;//年龄
    private TextView tv_window_top_height;//身高
    private TextView tv_window_content;//消息内容
    private TextView tv_window_top_look;//查看
    private TextView tv_window_top_close;//关闭弹窗


    /**
     * Set before initView and replaced by broadcasts. setData reads the content field, so it must
     * be assigned before setData runs.
     */
    private UserBase userBase = null;
    private String content;

    /**
     * Volume saved by setVolume and restored by mRunnable after 4000 ms.
     */
    private int current;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Auto-dismiss delay in milliseconds, that is 8 seconds.
     */
    private final int TIME = 8000;//多少后自动消失8s
    /**
     * Created lazily in startLocking. The runnable below only finishes the activity.
     */
    private Handler startLockingHandler = null;
    private Runnable startLockingRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.window_top_activity);
        // The extras must be read before initView, because initView ends by calling setData with
        // these fields.
        userBase = (UserBase) getIntent().getSerializableExtra("userBase");
        content = getIntent().getStringExtra("content");
        initView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.beyond.windowInfo");
        // Not exported, so only this app can deliver the update action.
        ContextCompat.registerReceiver(this, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The auto-close timer starts once at creation. Broadcast updates do not restart it.
        startLocking();
        startVibration();
    }


    private void initView() {
        ll_window_top_body = (LinearLayout) findViewById(ViewIds.ll_window_top_body);
        rv_window_top = (RelativeLayout) findViewById(ViewIds.rv_window_top);
        iv_window_top = (ImageView) findViewById(ViewIds.iv_window_top);
        tv_window_top_name = (TextView) findViewById(ViewIds.tv_window_top_name);
        tv_window_top_age = (TextView) findViewById(ViewIds.tv_window_top_age);
        tv_window_top_height = (TextView) findViewById(ViewIds.tv_window_top_height);
        tv_window_content = (TextView) findViewById(ViewIds.tv_window_content);
        tv_window_top_look = (TextView) findViewById(ViewIds.tv_window_top_look);
        tv_window_top_close = (TextView) findViewById(ViewIds.tv_window_top_close);

        ll_window_top_body.setOnClickListener(this);
        rv_window_top.setOnClickListener(this);
        tv_window_top_look.setOnClickListener(this);
        tv_window_top_close.setOnClickListener(this);
        // If the intent has no user, setData finishes the activity right away.
        setData(userBase);
    }

    // 设置用户信息
    private void setData(UserBase userBase) {

        // A null user finishes the popup. This applies to broadcast updates as well as the first
        // load.
        if (userBase != null) {
            tv_window_top_name.setText(userBase.getNickName());
            int age = userBase.getAge();
            // An age below 1 hides the age view. For example, 25 is shown as 25 followed by the
            // str_annum text.
            if (age < 1) {
                tv_window_top_age.setVisibility(View.GONE);
            } else {
                tv_window_top_age.setText(age + getString(StringRes.str_annum));
                tv_window_top_age.setVisibility(View.VISIBLE);
            }

            String height = userBase.getHeight();
            // A blank height hides the view. For example, "170" is shown as 170cm.
            if (InputUtils.isBlankText(height)) {
                tv_window_top_height.setVisibility(View.GONE);
            } else {
                tv_window_top_height.setVisibility(View.VISIBLE);
                tv_window_top_height.setText(height + "cm");
            }
            // Blank content leaves the text already shown, which keeps the earlier message after
            // an update with no content.
            if (!InputUtils.isBlankText(content)) {
                tv_window_content.setText(Html.fromHtml("" + content));
            }
            // The avatar is loaded only when there is an image with a non-blank thumbnail URL.
            // Otherwise the current image stays.
            Image image = userBase.getImage();
            if (image != null) {
                String photoUrl = image.getThumbnailUrl();
                if (!InputUtils.isBlankText(photoUrl)) {
                    ImageLoader.getInstance().displayImage(this, iv_window_top, photoUrl);
                }
            }
        } else {
            finish();
        }

    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.beyond.windowInfo".equals(intent.getAction())) {
                userBase = (UserBase) intent.getSerializableExtra("userBase");
                // Content is replaced even when empty. setData then skips blank content and keeps
                // the old text.
                content = intent.getStringExtra("content");
                setData(userBase);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending volume restore, unregisters the receiver and cancels the auto-close
        // task. This stops finish or audio calls from running after destruction.
        if (mHandler != null) {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
            mHandler = null;

        }
        if (mReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered, so the exception is
            // ignored.
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception e) {

            }
            mReceiver = null;
        }
        if (startLockingHandler != null) {
            if (startLockingRunnable != null) {
                startLockingHandler.removeCallbacks(startLockingRunnable);
                startLockingRunnable = null;
            }
            startLockingHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Forces a silent or vibrate ringer to normal and saves the current system volume. It then
     * sets the volume to half the maximum by integer division (a maximum of 15 gives 7) and plays
     * the default notification sound. After 4000 ms it restores the saved ringer mode and volume.
     */
    private void setVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int mRingerMode = audioManager.getRingerMode();
        switch (mRingerMode) {
            //静音模式时，将模式调整为正常模式
            case AudioManager.RINGER_MODE_SILENT:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            //震动模式时，将模式调整为正常模式
            case AudioManager.RINGER_MODE_VIBRATE:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                break;
            default:
                break;
        }
        audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);// 最大音量
        current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);// 当前音量
        //设定系统音量为最大音量的一半
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) / 2, AudioManager.FLAG_PLAY_SOUND);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
        ringtone.play();
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mRunnable = new Runnable() {
            @Override
            public void run() {
                audioManager.setRingerMode(mRingerMode);
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, current, AudioManager.FLAG_PLAY_SOUND);
                current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);// 当前音量
            }
        };
        // Each call replaces mRunnable, so onDestroy can cancel only the most recent restore.
        mHandler.postDelayed(mRunnable, 4000);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The body background and close text only dismiss the popup. The header block and look
        // text navigate before dismissing.
        if (viewId == ViewIds.ll_window_top_body || viewId == ViewIds.tv_window_top_close) {
            finish();
        } else if (viewId == ViewIds.rv_window_top || viewId == ViewIds.tv_window_top_look) {
            Intent intent = null;
            // The default of true restarts the app through WelcomeActivity. Otherwise it jumps to
            // the message page directly and posts a LevelHolder carrying HOME_TAB_MESSAGE on the
            // event bus.
            if (AppPreferences.getInstance().getBooleanValue("homeActivityOnDestroy", true)) {
                intent = new Intent(BCApplication.getInstance(), WelcomeActivity.class);
                intent.putExtra("from", "pushMsgBox");
                intent.putExtra("userBase", userBase);
                startActivity(intent);
            } else {
                jumpMessagePage(userBase);
                EventBus.getDefault().post(new LevelHolder(HomeActivity.HOME_TAB_MESSAGE));
            }
            // The popup finishes after either branch so it does not stay on screen.
            finish();
        }

    }

    // 开启自动消失关闭弹窗
    private void startLocking() {
        // Created on first use on the thread calling onCreate. onDestroy removes the posted
        // runnable.
        if (startLockingHandler == null) {
            startLockingHandler = new Handler();
        }
        startLockingHandler.postDelayed(startLockingRunnable, TIME);
    }
}
