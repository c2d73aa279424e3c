/*
 * Represents one chat message, holding text, media addresses, audio details, questionnaire data
 * and a send state in one serializable object. The ORM annotations map it to the db_message table,
 * with its id in the msg_id column. Several nested values sit beside a JSON String counterpart,
 * and the two forms are set independently. Identity follows the id: equals and hashCode compare
 * ids when the id is not blank and fall back to object identity otherwise, and clone gives a
 * shallow copy.
 */
package com.ixtelin.model;

import com.base.util.db.orm.annotation.Column;
import com.base.util.db.orm.annotation.Table;
import com.base.text.InputUtils;

import java.io.Serializable;
import java.util.ArrayList;

@Table(name = "db_message")
public class Message implements Serializable, Cloneable {

    private static final long serialVersionUID = 3854531427023969132L;

    // ================发送状态常量===============

    public static final int SEND_LAODING = 1;// 载入中
    /**
     * The four SEND_ codes are plain ints kept in sendType; nothing in the class checks that
     * sendType holds one of them.
     */
    public static final int SEND_SUCCESS = 2;// 发送成功
    public static final int SEND_FAILURE = 3;// 发送失败-网络问题
    public static final int SEND_FAILURE_NOPAY = 4;// 发送失败-友币不足

    private int bottleType;// 漂流瓶类型
    /**
     * The annotation stores this field under the column name msg_id rather than under the field
     * name.
     */
    @Column(column = "msg_id")
    private String id;// 消息编号
    private String uid;
    private String content;// 内容
    private String createDate;// 创建时间
    private String previousTime;// 会话层-时间间隔
    private String msgTail;// 消息尾部
    private String msgHint;// 消息提示
    /**
     * setMsgType stores any int and does not limit it to the four listed kinds.
     */
    private int msgType;// 0-文字、1-视频、2-图片、3-语音
    /**
     * getListReply returns the stored list itself, so a caller's changes show up in this message
     * and in any clone of it.
     */
    private ArrayList<String> listReply;
    private String introduce;// 自我介绍或开场白
    private String userInfo;// 用户信息
    private String imageUrl;// 图片地址
    private String videoUrl;// 视频地址
    private String maskUrl;// 模糊地址
    private String coverUrl;// 封面地址
    private String thumbnailUrl;// 缩略图地址
    private String distance;// 距离
    private String matchInfo;// 媒婆介绍
    private String messageDesc;// 消息描述

    private HaveAnswer haveAnswer;// 已回答
    private QaQuestion qaQuestion;// 问卷问题
    /**
     * Because the default is SEND_SUCCESS, a Message built without calling setSendType reads as
     * sent.
     */
    private int sendType = SEND_SUCCESS;// 发送类型-1载入中-2发送成功（默认）
    private boolean isLocationText = false;// 是否为地址内容

    /**
     * Starts at 0 on a fresh instance, which the codes above read as refused, until a setter
     * changes it.
     */
    private int isSayHelloMsg;// 0-拒收、1-接收（默认）；

    /**
     * Three of these strings pair with listReply, qaQuestion and haveAnswer, and tweetMsgJson has
     * no object counterpart here. No method converts between a field and its JSON form, so each
     * form must be set separately.
     */
    private String listReplyJson;
    private String tweetMsgJson;
    private String qaQuestionJson;
    private String haveAnswerJson;

    private String audioUrl;// 语音地址
    private long audioTime;// 语音时间
    /**
     * Starts true, so a new audio message counts as unread until setAudioUnread(false) runs.
     */
    private boolean isAudioUnread = true;// 语音是否未读

    public long getAudioTime() {
        return audioTime;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getBottleType() {
        return bottleType;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDistance() {
        return distance;
    }

    public HaveAnswer getHaveAnswer() {
        return haveAnswer;
    }

    public String getHaveAnswerJson() {
        return haveAnswerJson;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsSayHelloMsg() {
        return isSayHelloMsg;
    }

    public ArrayList<String> getListReply() {
        return listReply;
    }

    public String getListReplyJson() {
        return listReplyJson;
    }

    public String getMaskUrl() {
        return maskUrl;
    }

    public String getMatchInfo() {
        return matchInfo;
    }

    /** 获取消息描述 **/
    public String getMessageDesc() {
        return messageDesc;
    }

    public String getMsgHint() {
        return msgHint;
    }

    public String getMsgTail() {
        return msgTail;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getPreviousTime() {
        return previousTime;
    }

    public QaQuestion getQaQuestion() {
        return qaQuestion;
    }

    public String getQaQuestionJson() {
        return qaQuestionJson;
    }

    public int getSendType() {
        return sendType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTweetMsgJson() {
        return tweetMsgJson;
    }

    public String getUid() {
        return uid;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The boolean accessors drop the is prefix, so under JavaBeans naming the properties are
     * audioUnread and locationText.
     */
    public boolean isAudioUnread() {
        return isAudioUnread;
    }

    /** 是否是地址类型的文字 **/
    public boolean isLocationText() {
        return isLocationText;
    }

    public void setAudioTime(long audioTime) {
        this.audioTime = audioTime;
    }

    public void setAudioUnread(boolean isAudioUnread) {
        this.isAudioUnread = isAudioUnread;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBottleType(int bottleType) {
        this.bottleType = bottleType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setHaveAnswer(HaveAnswer haveAnswer) {
        this.haveAnswer = haveAnswer;
    }

    public void setHaveAnswerJson(String haveAnswerJson) {
        this.haveAnswerJson = haveAnswerJson;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsSayHelloMsg(int isSayHelloMsg) {
        this.isSayHelloMsg = isSayHelloMsg;
    }

    public void setListReply(ArrayList<String> listReply) {
        this.listReply = listReply;
    }

    public void setListReplyJson(String listReplyJson) {
        this.listReplyJson = listReplyJson;
    }

    public void setLocationText(boolean isLocationText) {
        this.isLocationText = isLocationText;
    }

    public void setMaskUrl(String maskUrl) {
        this.maskUrl = maskUrl;
    }

    public void setMatchInfo(String matchInfo) {
        this.matchInfo = matchInfo;
    }

    /** 设置消息描述 **/
    public void setMessageDesc(String messageDesc) {
        this.messageDesc = messageDesc;
    }

    public void setMsgHint(String msgHint) {
        this.msgHint = msgHint;
    }

    public void setMsgTail(String msgTail) {
        this.msgTail = msgTail;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPreviousTime(String previousTime) {
        this.previousTime = previousTime;
    }

    public void setQaQuestion(QaQuestion qaQuestion) {
        this.qaQuestion = qaQuestion;
    }

    public void setQaQuestionJson(String qaQuestionJson) {
        this.qaQuestionJson = qaQuestionJson;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTweetMsgJson(String tweetMsgJson) {
        this.tweetMsgJson = tweetMsgJson;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Prints only id, uid, content and createDate, with content included in full however long
        // it is.
        return "[id=" + this.id + ", uid=" + this.uid + ", content=" + this.content + ", createDate=" + this.createDate + "]";
    }

    @Override
    public boolean equals(Object o) {
        // Example: two separately built messages with id "42" are equal here, so a HashSet or a
        // list remove treats them as one. Only this object's id is tested for blankness; against a
        // message with a null id, "42".equals(null) returns false.
        if (o instanceof Message) {
            Message m = (Message) o;
            if (!InputUtils.isBlankText(id)) {
                return id.equals(m.getId());
            }
        }
        // Message extends only Object, so this falls back to reference identity.
        return super.equals(o);
    }

    /**
     * hashCode follows equals: it uses the ID when it is non-blank, and identity otherwise.
     */
    @Override
    public int hashCode() {
        // This must test blankness the same way equals does, or two equal messages could hash to
        // different buckets.
        if (!InputUtils.isBlankText(id)) {
            return id.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public Message clone() throws CloneNotSupportedException {
        // Object.clone copies field by field, so the copy shares listReply, haveAnswer and
        // qaQuestion with the original, and changes to those nested objects show in both.
        Message m = (Message) super.clone();
        return m;
    }

    /**
     * Exposes the private serialization constant through a static getter.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
