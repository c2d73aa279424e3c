/*
 * Holds the daily sign-in reply: a diamond count, the success flag and a message text, the sample
 * giving 36 diamonds with isSucceed 1.
 */
package com.ixtelin.model.response;

public class SignEveryDayResponse {

	/**
	 * diamondCount : 36 isSucceed : 1
	 */

	private int diamondCount;
	private int isSucceed;

	/**
	 * Absent from the sample, so it stays null unless setMsg runs; guard before display.
	 */
	private String msg;

	public int getDiamondCount() {
		return diamondCount;
	}

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public void setDiamondCount(int diamondCount) {
		this.diamondCount = diamondCount;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
