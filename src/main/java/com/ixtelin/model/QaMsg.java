/*
 * Represents one message in a Q&A exchange, holding text or audio as chosen by type, along with
 * the user, a question hint, a timestamp, and the audio URL and duration.
 */
package com.ixtelin.model;

/**
 * qa 消息
 */
public class QaMsg {

    /**
     * These are the intended values for type, but setType does not restrict itself to them, so
     * other ints pass through unchanged.
     */
    public static final int QAMSG_TYPE_TEXT =1;
    public static final int QAMSG_TYPE_AUDIO =2;

    // 用户信息
    private UserBase userBase;

    // 消息类型  1 text ,2 audio
    private int type;

    // 文字消息
    private String msg;

    // 问题提示
    private String qHit;

    // 时间戳
    private String time;

    //语音地址
    private String audioUrl;

    //语音时间
    private long auidoTime;

    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * The audio duration is a long, while the message timestamp in time is a String, so the two
     * are kept in different forms.
     */
    public long getAuidoTime() {
        return auidoTime;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public String getqHit() {
        return qHit;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAuidoTime(long auidoTime) {
        this.auidoTime = auidoTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public void setqHit(String qHit) {
        this.qHit = qHit;
    }
}
