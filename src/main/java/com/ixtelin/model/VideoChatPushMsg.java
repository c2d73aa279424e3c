/*
 * Serializable payload for a video-chat notification. It holds the channel, the sender, a
 * remaining talk count, an allow flag, and type, timeout and push-type codes, all filled by one
 * constructor and open to change through setters.
 */
package com.ixtelin.model;

import java.io.Serializable;

/**
 * 视频通知
 */
public class VideoChatPushMsg implements Serializable {

	private static final long serialVersionUID = -1155007880480590140L;
	
	private int canTalkTime;//剩下聊天次数，在通知第一次视频的时候有
	private String channelId;
	private int isAllow;  //网络视频弹出request，是否允许 1：拒绝   0：允许
	
	private int pushType;
	
	private User sendUser;
	
	private int type;
	
	private int timeout;
	
	/**
	 * Arguments come in a different order from the fields: channel, remaining count, sender, type,
	 * timeout, allow flag, push type. Five of them are ints, so swapping two still compiles and
	 * silently mislabels the message.
	 */
	public VideoChatPushMsg(String channelId,int canTalkTime,User sendUser,int type,
			int timeout,int isAllow,int pushType) {
		this.channelId = channelId;
		this.canTalkTime = canTalkTime;
		this.sendUser = sendUser;
		this.type = type;
		this.timeout = timeout;
		this.isAllow = isAllow;
		this.pushType = pushType;
	}

	public int getCanTalkTime() {
		return canTalkTime;
	}

	public String getChannelId() {
		return channelId;
	}

	public int getIsAllow() {
		return isAllow;
	}

	public int getPushType() {
		return pushType;
	}

	public User getSendUser() {
		return sendUser;
	}

	public int getTimeout() {
		return timeout;
	}

	public int getType() {
		return type;
	}

	public void setCanTalkTime(int canTalkTime) {
		this.canTalkTime = canTalkTime;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setIsAllow(int isAllow) {
		this.isAllow = isAllow;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public void setSendUser(User sendUser) {
		this.sendUser = sendUser;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
	
}
