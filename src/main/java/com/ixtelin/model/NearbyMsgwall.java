/*
 * Holds one nearby message-wall entry: message text, a distance kept as a string, the poster's
 * UserBase and a message count.
 */
package com.ixtelin.model;

/**
 * 附近留言墙
 */
public class NearbyMsgwall {
	private String msg;
	/**
	 * Distance is a preformatted string; nothing here parses or converts it.
	 */
	private String distance;
	private UserBase userBase;
	private int msgCount;

	public String getDistance() {
		return distance;
	}

	public String getMsg() {
		return msg;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

}
