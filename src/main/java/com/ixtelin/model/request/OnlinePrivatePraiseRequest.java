package com.ixtelin.model.request;

/**
 * Praises a private video (/trends/praisePrivateVideo).
 */
public class OnlinePrivatePraiseRequest {

	private String id;

	public OnlinePrivatePraiseRequest(String id) {
		this.id = id;
	}
}
