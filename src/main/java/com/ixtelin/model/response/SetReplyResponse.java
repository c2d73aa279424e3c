/*
 * Carries a success flag and a message text for saving a custom reply, both 0 or null until set.
 */
package com.ixtelin.model.response;

public class SetReplyResponse {

	/**
	 * isSucceed : 1 msg : 自定义回复保存成功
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
