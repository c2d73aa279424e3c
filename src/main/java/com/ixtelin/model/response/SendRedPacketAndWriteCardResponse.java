/*
 * Carries only a success flag and a message text for a red-packet-and-card send, both 0 or null
 * until set.
 */
package com.ixtelin.model.response;

public class SendRedPacketAndWriteCardResponse {

	private int isSucceed;
	private String msg;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
