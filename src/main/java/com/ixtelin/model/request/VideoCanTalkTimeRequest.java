/*
 * Pairs a video channelId with an int talkTime. Both are set by the constructor, and nothing here
 * checks the range of talkTime.
 */
package com.ixtelin.model.request;

public class VideoCanTalkTimeRequest {
	private String channelId;
	private int talkTime;

	public VideoCanTalkTimeRequest(String channelId, int talkTime) {
		this.channelId = channelId;
		this.talkTime = talkTime;
	}

	public String getChannelId() {
		return channelId;
	}

	public int getTalkTime() {
		return talkTime;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setTalkTime(int talkTime) {
		this.talkTime = talkTime;
	}

}
