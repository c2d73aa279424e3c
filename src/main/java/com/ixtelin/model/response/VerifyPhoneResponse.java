/*
 * Carries a success flag and a message text for a phone check, both 0 or null until their setters
 * run.
 */
package com.ixtelin.model.response;

public class VerifyPhoneResponse {

	/**
	 * msg : 你没会员没资格外呼 isSucceed : 1
	 */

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
