/*
 * Holds a user id string and an int visit user id, set only through the constructor.
 */
package com.ixtelin.model.request;

public class IsPayRequest {

	private String userId;
	private int visitUserId;

	public IsPayRequest(String userId, int visitUserId) {
		this.userId = userId;
		this.visitUserId = visitUserId;
	}
}
