/*
 * Holds a customer-service check reply: success flag, message text and pay url.
 */
package com.ixtelin.model.response;

public class VerifyServicemanResponse {


	/**
	 * isSucceed : 0 msg : 不是客服 payUrl :
	 */

	private int isSucceed;
	private String msg;
	/**
	 * The sample leaves it empty next to isSucceed 0, so check for null and empty before use.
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
