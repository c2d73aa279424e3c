package com.ixtelin.model.request;

/**
 * Refuses an incoming video or voice call (/msg/refuseVideoChat).
 */
public class VideoChatRefuseRequest {

	private String channelId;

	public VideoChatRefuseRequest(String channelId) {
		this.channelId = channelId;
	}
}
