package com.ixtelin.model.request;

/**
 * Accepts an incoming video or voice call (/msg/acceptVideoChat).
 */
public class VideoChatAcceptRequest {

	private String channelId;

	public VideoChatAcceptRequest(String channelId) {
		this.channelId = channelId;
	}
}
