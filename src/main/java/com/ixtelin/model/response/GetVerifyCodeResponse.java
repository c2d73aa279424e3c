/*
 * Carries an int isSucceed, a message string and a verifyCode string as plain fields. isSucceed
 * defaults to 0 and the strings to null until they are set.
 */
package com.ixtelin.model.response;

public class GetVerifyCodeResponse {

	private int isSucceed;
	
	private String msg;
	
	private String verifyCode;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	
}
