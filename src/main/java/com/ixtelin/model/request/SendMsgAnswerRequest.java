package com.ixtelin.model.request;

/**
 * Sends my answer to a question in a chat (/msg/sendMsgAnswer).
 */
public class SendMsgAnswerRequest {

	private String uid;
	private String question;
	private String answer;

	public SendMsgAnswerRequest(String uid, String question, String answer) {
		this.uid = uid;
		this.question = question;
		this.answer = answer;
	}
}
