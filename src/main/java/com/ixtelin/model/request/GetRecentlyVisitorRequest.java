package com.ixtelin.model.request;

/**
 * Asks for the user behind a "recently visited" notice (/msg/sendChatMsg); type is 1 or 2.
 */
public class GetRecentlyVisitorRequest {

	private String visitorKey;
	private int type;

	public GetRecentlyVisitorRequest(String visitorKey, int type) {
		this.visitorKey = visitorKey;
		this.type = type;
	}
}
