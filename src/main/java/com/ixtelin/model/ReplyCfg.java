/*
 * Holds voice-reply settings. One voice clip is described by its URL, duration and guide text,
 * along with a play type. Separate int switches control playing a voice on photo upload, with or
 * without photos, on the matchmaker and yuanfen popups, at registration, when replying to a
 * say-hello and when sending a message. The clip fields are single values, and no switch has a
 * clip of its own.
 */
package com.ixtelin.model;

import java.io.Serializable;

/**
 * 语音回复 相关属性
 */
public class ReplyCfg implements Serializable{
    /**
     * Must stay fixed for earlier serialized instances to be read back; Java tolerates added
     * fields under the same id, but removed or retyped fields can break reading.
     */
    private static final long serialVersionUID = -4974953686424436832L;
    
    //头像上传成功 播放语音
    private int photoVoice;
    
    //播放类型
    private int type;
    
    //	语音文案
    private String voiceGuideText;
    
    //语音 时长
    private long voiceTime;
    
    //	语音地址
    private String voiceUrl;
    
    //有照片时 播放语音
    private int hasImgUploadVoice;
    //无照片时 播放语音
    private int noImgUploadVoice;
    
    //牵线弹框播放语音
    private int matchmakerUploadVoice;
    //注册时播放语音
    private int registerVoice;
    
    //回复打招呼 播放语音
    private int replySayHelloVoice;
    
    //发送消息 播放语音
    private int sendMessageVoice;
    //缘分弹框播放语音
    private int yuanfenPopupVoice;

    public int getHasImgUploadVoice() {
        return hasImgUploadVoice;
    }

    public int getMatchmakerUploadVoice() {
        return matchmakerUploadVoice;
    }

    public int getNoImgUploadVoice() {
        return noImgUploadVoice;
    }

    public int getPhotoVoice() {
        return photoVoice;
    }

    public int getRegisterVoice() {
        return registerVoice;
    }

    public int getReplySayHelloVoice() {
        return replySayHelloVoice;
    }

    public int getSendMessageVoice() {
        return sendMessageVoice;
    }

    public int getType() {
        return type;
    }

    public String getVoiceGuideText() {
        return voiceGuideText;
    }

    /**
     * A long with no unit fixed in this class.
     */
    public long getVoiceTime() {
        return voiceTime;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * Like the other voice switches, a plain int that defaults to 0.
     */
    public int getYuanfenPopupVoice() {
        return yuanfenPopupVoice;
    }

    public void setHasImgUploadVoice(int hasImgUploadVoice) {
        this.hasImgUploadVoice = hasImgUploadVoice;
    }

    public void setMatchmakerUploadVoice(int matchmakerUploadVoice) {
        this.matchmakerUploadVoice = matchmakerUploadVoice;
    }

    public void setNoImgUploadVoice(int noImgUploadVoice) {
        this.noImgUploadVoice = noImgUploadVoice;
    }

    public void setPhotoVoice(int photoVoice) {
        this.photoVoice = photoVoice;
    }

    public void setRegisterVoice(int registerVoice) {
        this.registerVoice = registerVoice;
    }

    public void setReplySayHelloVoice(int replySayHelloVoice) {
        this.replySayHelloVoice = replySayHelloVoice;
    }

    public void setSendMessageVoice(int sendMessageVoice) {
        this.sendMessageVoice = sendMessageVoice;
    }

    /**
     * Accepts any int; this class declares no play-type constants.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setVoiceGuideText(String voiceGuideText) {
        this.voiceGuideText = voiceGuideText;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setYuanfenPopupVoice(int yuanfenPopupVoice) {
        this.yuanfenPopupVoice = yuanfenPopupVoice;
    }
}
