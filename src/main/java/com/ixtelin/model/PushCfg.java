/*
 * Holds push settings: an on switch, a start and end time window, several polling and push
 * intervals, a GT push switch and a delay. Only isOpen, startTime and endTime have initial values;
 * the other fields start at 0 until they are set. Nothing here checks that startTime comes before
 * endTime or that intervals are positive.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class PushCfg implements Serializable{
    private static final long serialVersionUID = -5438097341240181786L;
    // 默认开关
	private int isOpen = 1;
	// 开始时间
	private int startTime = 0;
	// 结束时间
	private int endTime = 23;
	// 轮询时间
	private long loopTime;
	// 发推 或 回复 消息推送间隔
	private long tweetMsgTime;

	//GT推送开关
	private int isOpenGT;

	// 后台轮询推送的间隔
	private long bgLoopTime;

	//视频轮询推送时间间隔
	private long videoLoopTime;

	//时间延迟
	private int delayedTime;

	/**
	 * The intervals are long while delayedTime is an int; this class does not fix their units.
	 */
	public long getBgLoopTime() {
		return bgLoopTime;
	}

	public int getDelayedTime() {
		return delayedTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public int getIsOpenGT() {
		return isOpenGT;
	}

	public long getLoopTime() {
		return loopTime;
	}

	public int getStartTime() {
		return startTime;
	}

	public long getTweetMsgTime() {
		return tweetMsgTime;
	}

	public long getVideoLoopTime() {
		return videoLoopTime;
	}

	public void setBgLoopTime(long bgLoopTime) {
		this.bgLoopTime = bgLoopTime;
	}

	public void setDelayedTime(int delayedTime) {
		this.delayedTime = delayedTime;
	}

	/**
	 * Accepts any int, with no check that keeps endTime at or after startTime.
	 */
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public void setIsOpenGT(int isOpenGT) {
		this.isOpenGT = isOpenGT;
	}

	public void setLoopTime(long loopTime) {
		this.loopTime = loopTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}



	public void setTweetMsgTime(long tweetMsgTime) {
		this.tweetMsgTime = tweetMsgTime;
	}

	public void setVideoLoopTime(long videoLoopTime) {
		this.videoLoopTime = videoLoopTime;
	}
}
