/*
 * Reports the end of a video chat on channelId, with a talkTime int and an endType int. All three
 * are set at construction, and nothing here checks their ranges.
 */
package com.ixtelin.model.request;

public class VideoChatEndRequest {
	private String channelId;
	private int talkTime;
	private int endType;

	public VideoChatEndRequest(String channelId, int talkTime, int endType) {
		this.channelId = channelId;
		this.talkTime = talkTime;
		this.endType = endType;
	}

	public String getChannelId() {
		return channelId;
	}

	public int getEndType() {
		return endType;
	}

	public int getTalkTime() {
		return talkTime;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setEndType(int endType) {
		this.endType = endType;
	}

	public void setTalkTime(int talkTime) {
		this.talkTime = talkTime;
	}
}
