/*
 * Names a video chat to cancel by channelId, with an int cancelType and a user id, each
 * replaceable through its setter.
 */
package com.ixtelin.model.request;

public class VideoChatCancelRequest {
	private String channelId;
	private int cancelType;
	private String receiUserId;
	
	/**
	 * The userId argument is stored as receiUserId, so getReceiUserId returns the value passed
	 * here.
	 */
	public VideoChatCancelRequest(String channelId, int cancelType, String userId) {
		this.channelId = channelId;
		this.cancelType = cancelType;
		this.receiUserId = userId;
	}

	public int getCancelType() {
		return cancelType;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getReceiUserId() {
		return receiUserId;
	}

	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setReceiUserId(String receiUserId) {
		this.receiUserId = receiUserId;
	}
}
