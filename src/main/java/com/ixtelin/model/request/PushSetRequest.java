/*
 * Carries push notification settings: start and end times as ints and an int on/off value.
 */
package com.ixtelin.model.request;

public class PushSetRequest {
	private int startTime;// 开始时间
	private int endTime;// 结束时间
	private int isOpen;// 是否开启

	/**
	 * Values are stored unchanged; nothing checks the order of startTime and endTime or limits the
	 * values isOpen may take.
	 */
	public PushSetRequest(int startTime, int endTime, int isOpen) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.isOpen = isOpen;
	}

	public int getEndTime() {
		return endTime;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

}
