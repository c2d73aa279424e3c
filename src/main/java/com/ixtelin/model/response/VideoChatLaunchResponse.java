/*
 * Holds the reply to starting a video chat: allowed call time, channel, message text, a response
 * code and a timeout.
 */
package com.ixtelin.model.response;

/**
 * 视频聊天发起
 */
public class VideoChatLaunchResponse {
    private int canTalkTime;  //可通话时长
    private String channelId;  //频道
    private String msg;  //错误信息
    /**
     * Unlike the other replies here, there is no isSucceed field, so this code is the status to
     * check; it is 0 until set.
     */
    private int respCode; //响应码
    private int timeout; //超时

    public int getCanTalkTime() {
        return canTalkTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getMsg() {
        return msg;
    }

    public int getRespCode() {
        return respCode;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setCanTalkTime(int canTalkTime) {
        this.canTalkTime = canTalkTime;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
