/*
 * Activity base that owns one AudioPlayer and keeps the requested play, pause or stop state in
 * audioStatus. It asks for music-stream audio focus in onStart and gives it up in onDestroy. When
 * focus is lost, whether temporarily or for good, playback is stopped unless a subclass turned
 * that off through the two-argument setPlaySoundListener. Subclasses drive the player through
 * play, pause, reStart and stop, and onDestroy stops and then releases it.
 */
package com.ixtelin.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.base.media.PlayerListener;
import com.base.util.AppLog;
import com.base.util.AudioPlayer;

/**
 * <p>使用语音播放时的类，调用本类的子类打开播放界面，可以处理当APP在后台，收到其他程序发出声音时，本APP静音</p>
 */
public class MediaPlayerActivity extends BCBaseActivity implements AudioManager.OnAudioFocusChangeListener {

    public static final int AUDIO_PLAY = 1;
    public static final int AUDIO_PAUSE = 2;
    public static final int AUDIO_STOP = 3;

    /**
     * Records the state that was last asked for, not the player's real state. play and reStart set
     * it even when the player call fails; use isPlaying for the real state.
     */
    private int audioStatus = AUDIO_STOP;

    private AudioPlayer playSound;//音频播放器

    private AudioManager mAudioManager;//用来处理播放器静音的内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        playSound = new AudioPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
//首先释放音频焦点
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }
//退出时，关闭音频播放器
        stop();
        release();
    }

    /**
     * Defaults to true, so losing audio focus stops playback unless a subclass clears this flag.
     */
    private boolean isStopAudio = true;

    @Override
    public void onStart() {
        super.onStart();
//首先注册音频焦点
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 暂停播放音频
     */
    public void pause() {
        audioStatus = AUDIO_PAUSE;
        if (playSound != null) {
            playSound.pause();
        }
    }

    /**
     * 播放音频
     * @param filePath 播放的文件路径
     */
    public void play(String filePath) {
        audioStatus = AUDIO_PLAY;
        if (playSound != null) {
            try {
                // Exceptions from setting the source are swallowed, so audioStatus still reads
                // AUDIO_PLAY even when the file could not be set.
                playSound.setDataSource(filePath);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * 继续播放
     */
    public void reStart() {
        audioStatus = AUDIO_PLAY;
        if (playSound != null) {
            try {
                playSound.resume();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * 释放播放器
     */
    public void release() {

        if (playSound != null) {
            try {
                playSound.release();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * 设置播放监听接口
     * @param playerListener 播放接口
     */
    public void setPlaySoundListener(PlayerListener playerListener) {

        if (playSound != null) {
            playSound.setPlaybackListener(playerListener);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (playSound != null) {
            try {
                playSound.stop();
            } catch (Exception ex) {
                if (AppLog.enabled) {
                    ex.printStackTrace();
                }
            }
            // Only changed when a player exists, and it is set even if stop() threw.
            audioStatus = AUDIO_STOP;
        }
    }



    @Override
    public void onAudioFocusChange(int focusChange) {

        // Only the two loss types are handled; a loss that allows ducking leaves playback running.
        // A player that is already stopped is left alone.
        if ((focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)||
                (focusChange == AudioManager.AUDIOFOCUS_LOSS)) {
            if (audioStatus != AUDIO_STOP && isStopAudio) {
                stop();
            }
        }

    }

    /**
     * Sets the listener and also controls whether a loss of audio focus stops playback; false
     * keeps playing.
     */
    public void setPlaySoundListener(PlayerListener playerListener, boolean isStopAudio) {
        if (playSound != null) {
            playSound.setPlaybackListener(playerListener);
        }
        this.isStopAudio = isStopAudio;
    }

    public int getAudioStatus() {

        return audioStatus;
    }

    /**
     * 判断当前audio是否处于播放状态
     * @return true 标示正在播放
     */
    public boolean isPlaying() {
        if (playSound != null) {
            return playSound.isPlaying();
        }
        return false;
    }

}
