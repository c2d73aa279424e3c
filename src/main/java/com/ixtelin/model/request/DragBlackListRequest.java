package com.ixtelin.model.request;

/**
 * Puts a user on the blacklist (/space/dragBlackList).
 */
public class DragBlackListRequest {

	private String uid;

	public DragBlackListRequest(String uid) {
		this.uid = uid;
	}
}
