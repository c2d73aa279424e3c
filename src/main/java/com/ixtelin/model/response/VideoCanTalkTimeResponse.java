/*
 * Holds how long a video call may last, with the success flag and message text; the sample gives
 * canTalkTime 123.
 */
package com.ixtelin.model.response;

public class VideoCanTalkTimeResponse {


	/**
	 * canTalkTime : 123 isSucceed : 1 msg : null
	 */

	private int canTalkTime;
	private int isSucceed;
	private String msg;

	/**
	 * Returns 0 until set, which a caller cannot tell apart from a real zero allowance.
	 */
	public int getCanTalkTime() {
		return canTalkTime;
	}

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public void setCanTalkTime(int canTalkTime) {
		this.canTalkTime = canTalkTime;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
