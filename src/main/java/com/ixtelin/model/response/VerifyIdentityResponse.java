/*
 * Holds an identity-check reply: the success flag, a message text and a pay url, the sample
 * showing isSucceed 0.
 */
package com.ixtelin.model.response;

public class VerifyIdentityResponse {


	/**
	 * isSucceed : 0 msg : payUrl :
	 */

	private int isSucceed;
	private String msg;
	/**
	 * May be empty even when present, as in the sample, so test for null and empty before opening
	 * it.
	 */
	private String payUrl;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
}
