package com.ixtelin.model.request;

/**
 * Asks to stop following a user (/space/canFollow).
 */
public class CanFollowRequest {

	private String uid;

	public CanFollowRequest(String uid) {
		this.uid = uid;
	}
}
