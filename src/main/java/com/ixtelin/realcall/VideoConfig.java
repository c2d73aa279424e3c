/*
 * Serializable holder for one call's settings: channel id, allowed talk time, timeout, the other
 * user and two type codes, plus a source code set separately.
 */
package com.ixtelin.realcall;

import com.ixtelin.model.UserBase;

import java.io.Serializable;

/**
 * 通话配置信息
 *
 */
public class VideoConfig implements Serializable{

	/**
	 * Kept fixed so that serialized objects stay readable as long as the fields remain compatible.
	 */
	private static final long serialVersionUID = 3659402009306826483L;

	private String channelId;
	private int canTalkTime;
	private int timeout;
	private UserBase talkUser;
	private int type;
	private int callType;
	/**
	 * The constructor does not set this, so it stays 0 until setFromSrc is called.
	 */
	private int fromSrc;

	/**
	 * The time argument is stored as canTalkTime.
	 */
	public VideoConfig(String channelId,  int time, int timeout, UserBase talkUser, int type,
			int callType) {
		super();
		this.channelId = channelId;
		this.canTalkTime = time;
		this.timeout = timeout;
		this.talkUser = talkUser;
		this.type = type;
		this.callType = callType;
	}

	public int getCallType() {
		return callType;
	}

	public int getCanTalkTime() {
		return canTalkTime;
	}

	public String getChannelId() {
		return channelId;
	}

	public int getFromSrc() {
		return fromSrc;
	}

	public UserBase getTalkUser() {
		return talkUser;
	}

	public int getTimeout() {
		return timeout;
	}

	public int getType() {
		return type;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public void setCanTalkTime(int canTalkTime) {
		this.canTalkTime = canTalkTime;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setFromSrc(int src) {
		fromSrc = src;
	}

	public void setTalkUser(UserBase talkUser) {
		this.talkUser = talkUser;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setType(int type) {
		this.type = type;
	}

}
