/*
 * Identifies a message by uid and message id, plus an int message type, all stored as passed.
 */
package com.ixtelin.model.request;

public class PrivatePhotoRequest {
    private String uid;
    private String msgId;
    private int msgType;

    /**
     * msgType is an int code passed through unchanged, and nothing here checks which values are
     * allowed.
     */
    public PrivatePhotoRequest(String uid, String msgId, int msgType) {
        this.uid = uid;
        this.msgId = msgId;
        this.msgType = msgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getUid() {
        return uid;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
