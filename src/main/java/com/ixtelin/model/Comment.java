/*
 * Plain, non-serializable data holder for one comment, with fields declared after their accessors.
 * It stores an id, an attached UserBase, the text, the release time, a status type, a reply target
 * name and a reply-mode flag, and none of them is validated.
 */
package com.ixtelin.model;

/**
 * 评论实体类
 */
public class Comment {
    /** 未评论状态 **/
    public static final int TYPE_NOT_COMMENT = 1;
    /** 已评论状态 **/
    public static final int TYPE_HAS_COMMENT = 0;

    public long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getReplyName() {
        return replyName;
    }

    /**
     * A new Comment reports 0, which equals TYPE_HAS_COMMENT, until setType is called;
     * TYPE_NOT_COMMENT is 1.
     */
    public int getType() {
        return type;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    /**
     * Reads the reply-mode flag, which is false until setReviewStatus changes it.
     */
    public boolean isReviewStatus() {
        return isReviewStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setReviewStatus(boolean isReviewStatus) {
        this.isReviewStatus = isReviewStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    /**
     * 评论id
     */
    private long id;
    /**
     * Null until setUserBase is called; the getter returns the same object, not a copy.
     */
    private UserBase userBase;
    /**
     * 评论内容
     */
    private String msg;
    /**
     * 评论发布时间
     */
    private String releaseTime;
    /**
     * 评论类型（TYPE_HAS_COMMENT / TYPE_NOT_COMMENT）
     */
    private int type = 0;
    /**
     * 对条评论点击回复对象的名字
     */
    private String replyName;
    /**
     * 是否在某条评论点击回复
     */
    private boolean isReviewStatus = false;
}
