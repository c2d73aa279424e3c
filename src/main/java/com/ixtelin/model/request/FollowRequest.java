package com.ixtelin.model.request;

/**
 * Follows a user (/space/follow). rechargeRedPacket sends the red packet source in uid too.
 */
public class FollowRequest {

	private String uid;

	public FollowRequest(String uid) {
		this.uid = uid;
	}
}
