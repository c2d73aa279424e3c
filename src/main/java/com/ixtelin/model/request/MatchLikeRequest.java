package com.ixtelin.model.request;

/**
 * Likes a user back, making a match (/match/matchImmediately).
 */
public class MatchLikeRequest {

	private String uid;

	public MatchLikeRequest(String uid) {
		this.uid = uid;
	}
}
