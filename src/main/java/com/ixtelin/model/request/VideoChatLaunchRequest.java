/*
 * Starts a video chat toward one user, identified by id, together with a type, a source and an
 * authVoiceFlag int, each replaceable through setters.
 */
package com.ixtelin.model.request;

public class VideoChatLaunchRequest {
	private String receiUserId;
	private int type;
	private int source;
	private int authVoiceFlag;
	
	/**
	 * The userId argument becomes receiUserId. type, source and authVoiceFlag are stored as plain
	 * ints with no range check.
	 */
	public VideoChatLaunchRequest(String userId, int type, int source, int authVoiceFlag){
		receiUserId = userId;
		this.type = type;
		this.source = source;
		this.authVoiceFlag = authVoiceFlag;
	}

	public int getAuthVoiceFlag() {
		return authVoiceFlag;
	}

	public String getReceiUserId() {
		return receiUserId;
	}

	public int getSource() {
		return source;
	}

	public int getType() {
		return type;
	}

	public void setAuthVoiceFlag(int authVoiceFlag) {
		this.authVoiceFlag = authVoiceFlag;
	}

	public void setReceiUserId(String receiUserId) {
		this.receiUserId = receiUserId;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setType(int type) {
		this.type = type;
	}
}
