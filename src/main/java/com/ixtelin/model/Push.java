/*
 * Models one push message: the ids of the message and its receiver, text, title, content, icon and
 * URL, several int type codes, sender data, the pushed user and an optional video-chat payload. It
 * is a plain bean of paired getters and setters with no logic. Fields start at 0 or null, and each
 * setter replaces the stored value or reference as it is.
 */
package com.ixtelin.model;

import com.ixtelin.model.response.UserPush;

public class Push {
	// 推送消息id
	private String pushMsgId;

	private String text;

	// 接收用户的id 
	private String receiUserId;

	// 推送类型
	private int appPushType;

	/**
	 * vibrationFlag, type and code are plain ints with no constants or checks in this class, so
	 * any int is accepted.
	 */
	private int vibrationFlag;

	private int type;

	private int code;

	private String title;
	private String pushContent;
	private String iconUrl;
	private int msgType;
	/**
	 * The sender appears twice, as sendUserId and as the sendUser object; no code here keeps the
	 * two in step, so setting one leaves the other unchanged.
	 */
	private String sendUserId;
	private String nickName;
	private UserBase sendUser;
	/**
	 * pushedUser comes from the response package and is a separate type from the UserBase used for
	 * the sender.
	 */
	private UserPush pushedUser;
	private String url;
	private int count;

	/**
	 * Stays null unless setVideoMsg is called.
	 */
	private VideoChatPushMsg videoMsg;

	public int getAppPushType() {
		return appPushType;
	}

	public int getCode() {
		return code;
	}

	public int getCount() {
		return count;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPushContent() {
		return pushContent;
	}

	public String getPushMsgId() {
		return pushMsgId;
	}

	public UserPush getPushedUser() {
		return pushedUser;
	}

	public String getReceiUserId() {
		return receiUserId;
	}

	public UserBase getSendUser() {
		return sendUser;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public int getVibrationFlag() {
		return vibrationFlag;
	}

	public VideoChatPushMsg getVideoMsg() {
		return videoMsg;
	}

	public void setAppPushType(int appPushType) {
		this.appPushType = appPushType;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}

	public void setPushMsgId(String pushMsgId) {
		this.pushMsgId = pushMsgId;
	}

	public void setPushedUser(UserPush pushedUser) {
		this.pushedUser = pushedUser;
	}

	public void setReceiUserId(String receiUserId) {
		this.receiUserId = receiUserId;
	}

	public void setSendUser(UserBase sendUser) {
		this.sendUser = sendUser;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVibrationFlag(int vibrationFlag) {
		this.vibrationFlag = vibrationFlag;
	}

	public void setVideoMsg(VideoChatPushMsg videoMsg) {
		this.videoMsg = videoMsg;
	}

}
