/*
 * Carries a success flag and a message text for a head-image upload; the sample pairs isSucceed 1
 * with a success message.
 */
package com.ixtelin.model.response;

public class SetHeadImgResponse {

	/**
	 * msg : 头像上传成功 isSucceed : 1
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
