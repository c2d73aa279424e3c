/*
 * Holds a reply to a left message: a uid, an int hasCard value, the reply text and the message id,
 * all stored unchanged. ReplyCommentRequest carries the same four fields plus comment ids.
 */
package com.ixtelin.model.request;

public class ReplyLeaveMsgRequest {

    private String uid;

    private int hasCard;

    private String content;

    private String msgId;

    /**
     * hasCard is an int passed through as given, and no value is checked here.
     */
    public ReplyLeaveMsgRequest(String uid, int hasCard, String content, String msgId) {
        this.uid = uid;
        this.hasCard = hasCard;
        this.content = content;
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public int getHasCard() {
        return hasCard;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasCard(int hasCard) {
        this.hasCard = hasCard;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
