package com.ixtelin.model.request;

/**
 * Asks for the question-and-answer exchange with a user (/msg/getMsgQA).
 */
public class GetMsgQARequest {

	private String uid;

	public GetMsgQARequest(String uid) {
		this.uid = uid;
	}
}
