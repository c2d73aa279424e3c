/*
 * Models one feed item: either a posted message with its author, text, distance, time and praise
 * and comment counts, or, when type is TYPE_NEW_MSG_COUNT, an entry carrying newMsgCount. The
 * no-argument constructor keeps the field defaults; the ten-argument one sets every field at once.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class LeaveMsg implements Serializable {

    private static final long serialVersionUID = -6000035911562501246L;
    private String id;// 消息编号
    private int isPraises;// 是否点赞 1是点赞 0 为未点赞
    private String distance;// 距离
    private String msg;// 消息文字
    private String releaseTime;// 发布时间
    /**
     * praiseNum and commentNum are long, so counts beyond the int range are kept; they and
     * isPraises start at 0 until set.
     */
    private long praiseNum;// 点赞数
    private long commentNum;// 评论数
    private UserBase userBase = null;

    /**
     * The initializer may name TYPE_MSG_ITEM even though it is declared further down, because a
     * static final int is a compile-time constant; new instances are message items by default.
     */
    private int type = TYPE_MSG_ITEM;//显示类型

    private int newMsgCount = 0;

    public LeaveMsg() {
    }

    public long getCommentNum() {
        return commentNum;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public int getIsPraises() {
        return isPraises;
    }

    public String getMsg() {
        return msg;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public long getPraiseNum() {
        return praiseNum;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getType() {
        return type;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPraises(int isPraises) {
        this.isPraises = isPraises;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public void setPraiseNum(long praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    /**
     * Copies all ten arguments without checks, so a null userBase or a type other than 0 or 1 is
     * stored as given.
     */
    public LeaveMsg(String id, int isPraises, String distance, String msg,
                    String releaseTime, long praiseNum, long commentNum,
                    UserBase userBase, int type, int newMsgCount) {
        this.id = id;
        this.isPraises = isPraises;
        this.distance = distance;
        this.msg = msg;
        this.releaseTime = releaseTime;
        this.praiseNum = praiseNum;
        this.commentNum = commentNum;
        this.userBase = userBase;
        this.type = type;
        this.newMsgCount = newMsgCount;
    }

    public final static int TYPE_MSG_ITEM = 0;// 消息项
    public final static int TYPE_NEW_MSG_COUNT = 1;// 新消息项

    /**
     * Returns the constant 1, the value of TYPE_NEW_MSG_COUNT, through a static method.
     */
    public static int getTypeNewMsgCount() {
        return TYPE_NEW_MSG_COUNT;
    }

}
