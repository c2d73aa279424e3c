/*
 * Holds the reply to a do-not-disturb state change: a success flag, a message text and an object
 * of the request type.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.request.SetDisturbStateRequest;

public class SetDisturbStateResponse {

	private int isSucceed;
	private String msg;
	/**
	 * getRequest returns this object as stored, and null until setRequest runs.
	 */
	private SetDisturbStateRequest request;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public SetDisturbStateRequest getRequest() {
		return request;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRequest(SetDisturbStateRequest request) {
		this.request = request;
	}

}
