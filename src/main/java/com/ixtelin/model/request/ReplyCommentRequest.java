/*
 * Holds a reply to a comment: a uid, an int hasCard value, the reply text, the message id, and the
 * id and author uid of the comment being answered. It adds commentId and commentUid to the four
 * fields that ReplyLeaveMsgRequest carries, and everything is stored as passed.
 */
package com.ixtelin.model.request;

public class ReplyCommentRequest {

    private String uid;

    private int hasCard;

    private String content;

    private String msgId;

    private String commentId;

    private String commentUid;

    /**
     * Arguments map one to one onto the fields in the same order, and none is checked, so null ids
     * are kept.
     */
    public ReplyCommentRequest(String uid, int hasCard, String content, String msgId, String commentId,
                               String commentUid) {
        this.uid = uid;
        this.hasCard = hasCard;
        this.content = content;
        this.msgId = msgId;
        this.commentId = commentId;
        this.commentUid = commentUid;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentUid() {
        return commentUid;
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

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentUid(String commentUid) {
        this.commentUid = commentUid;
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
