/*
 * Carries a text message for sending: a uid, the content, the target msgBoxId and an int type.
 * Every field has a setter, so a request can still be changed after it is built.
 */
package com.ixtelin.model.request;

public class SendMsgRequest {
	private String content;
	private String msgBoxId;
	/**
	 * Starts at 0. The three-argument constructor also writes 0, so only the four-argument
	 * constructor or setType gives it another value.
	 */
	private int type = 0;
	private String uid;
	
	public SendMsgRequest(String uid, String content, String msgBoxId) {
		this.uid = uid;
		this.content = content;
		this.msgBoxId = msgBoxId;
		this.type = 0;
	}

	public String getContent() {
		return content;
	}

	public String getMsgBoxId() {
		return msgBoxId;
	}

	public int getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMsgBoxId(String msgBoxId) {
		this.msgBoxId = msgBoxId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public SendMsgRequest(String uid, String content, String msgBoxId, int type) {
		this.uid = uid;
		this.content = content;
		this.msgBoxId = msgBoxId;
		this.type = type;
	}
}
