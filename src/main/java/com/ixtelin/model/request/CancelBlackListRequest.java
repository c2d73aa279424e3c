package com.ixtelin.model.request;

/**
 * Takes a user off the blacklist (/space/cancelBlackList).
 */
public class CancelBlackListRequest {

	private String uid;

	public CancelBlackListRequest(String uid) {
		this.uid = uid;
	}
}
