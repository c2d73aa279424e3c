/*
 * Full-screen popup for a pushed message that can appear over the lock screen and turn the display
 * on. It reads a user, a title text and HTML content from the launching intent. While it is open,
 * a non-exported receiver for the window-info action updates the same fields. Tapping the body
 * opens the welcome or home screen, chosen by a stored flag, and passes the user along; the close
 * text only finishes. onDestroy cancels the delayed audio-restore task and unregisters the
 * receiver.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.settings.AppPreferences;

/**
 * 推送消息需求弹窗
 */
public class WindowActivity extends BCBaseActivity {
    private LinearLayout ll_window_body;
    private TextView tv_window_app_name;
    private TextView tv_window_name;
    private TextView tv_window_content;
    private TextView tv_window_close;


    /**
     * Filled from the intent and replaced by each window-info broadcast. It is passed on when the
     * body is tapped.
     */
    private UserBase userBase = null;

    /**
     * System-stream volume saved by setVolume before it changes the volume; the delayed task
     * restores it.
     */
    private int current;
    /**
     * Handler and task that undo setVolume's audio changes. They are kept so onDestroy can cancel
     * a pending restore.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // Keeps the screen on, dismisses the keyguard, shows over the lock screen and turns the
        // screen on, so the popup is visible on a locked device.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must be called before content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//自己没有标题。
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.window_activity);
        initView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.beyond.windowInfo");
        // Registered as not exported, so other apps cannot deliver this action to it.
        ContextCompat.registerReceiver(this, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    private void initView() {
        userBase = (UserBase) getIntent().getSerializableExtra("userBase");
        String text = getIntent().getStringExtra("text");
        String content = getIntent().getStringExtra("content");
        // The header shows the name returned by initTertiaryLoader plus the box title. If the name
        // is blank, the header keeps its layout text.
        String appName = BCApplication.getInstance().initTertiaryLoader();

        ll_window_body = (LinearLayout) findViewById(ViewIds.ll_window_body);
        tv_window_app_name = (TextView) findViewById(ViewIds.tv_window_app_name);
        tv_window_name = (TextView) findViewById(ViewIds.tv_window_name);
        tv_window_content = (TextView) findViewById(ViewIds.tv_window_content);
        tv_window_close = (TextView) findViewById(ViewIds.tv_window_close);

        if (!InputUtils.isBlankText(appName)) {
            tv_window_app_name.setText(appName + " " + getString(StringRes.str_box_title));
        }
        if (!InputUtils.isBlankText(text)) {
            tv_window_name.setText(text);
        }
        if (!InputUtils.isBlankText(content)) {
            // Content is rendered as HTML. Blank values leave the layout's text in place.
            tv_window_content.setText(Html.fromHtml("" + content));
        }
        ll_window_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // If the flag is unset or true, the popup goes through WelcomeActivity; otherwise
                // it goes straight to HomeActivity. Both get from=pushMsgBox and the user.
                if (AppPreferences.getInstance().getBooleanValue("homeActivityOnDestroy", true)) {
                    intent = new Intent(BCApplication.getInstance(), WelcomeActivity.class);
                } else {
                    intent = new Intent(BCApplication.getInstance(), HomeActivity.class);
                }
                intent.putExtra("from", "pushMsgBox");
                intent.putExtra("userBase", userBase);
                startActivity(intent);
                // Finishes so the popup does not stay behind the opened screen.
                finish();
            }
        });
        tv_window_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending restore task so it cannot run after destruction. The fields are nulled
        // so these checks hold if this runs again.
        if (mHandler != null) {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
            mHandler = null;

        }
        if (mReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered, so the exception is
            // swallowed here.
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception e) {

            }
            mReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs startVibration each time the popup comes back to the front.
        startVibration();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The user is replaced on every matching broadcast. Text and content change only when
            // the new value is not blank.
            if ("com.beyond.windowInfo".equals(intent.getAction())) {
                userBase = (UserBase) intent.getSerializableExtra("userBase");
                String text = intent.getStringExtra("text");
                String content = intent.getStringExtra("content");
                if (!InputUtils.isBlankText(text)) {
                    tv_window_name.setText(text);
                }
                if (!InputUtils.isBlankText(content)) {
                    tv_window_content.setText(Html.fromHtml("" + content));
                }
            }
        }
    };

    /**
     * Switches a silent or vibrate ringer to normal and saves the current system volume. It then
     * sets the volume to half the maximum using integer division (a maximum of 7 gives 3) and
     * plays the default notification sound. After 4000 ms the saved ringer mode and volume are
     * restored. The ringer mode is captured per call by the task.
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
        // Each call replaces mRunnable, so onDestroy can cancel only the latest restore task.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                audioManager.setRingerMode(mRingerMode);
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, current, AudioManager.FLAG_PLAY_SOUND);
                current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);// 当前音量
            }
        };
        mHandler.postDelayed(mRunnable, 4000);
    }


}
