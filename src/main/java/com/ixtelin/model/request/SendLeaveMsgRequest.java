/*
 * Holds a left message: an int type, a uid, the message text and an int isTemplate value, all
 * stored unchanged.
 */
package com.ixtelin.model.request;

public class SendLeaveMsgRequest {
	private int type;
	private String uid;
	private String content;
	private int isTemplate;

	/**
	 * Neither type nor isTemplate is range checked, and content is kept even when it is null or
	 * empty.
	 */
	public SendLeaveMsgRequest(int type, String uid, String content, int isTemplate) {
		this.type = type;
		this.uid = uid;
		this.content = content;
		this.isTemplate = isTemplate;
	}

	public String getContent() {
		return content;
	}

	public int getIsTemplate() {
		return isTemplate;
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

	public void setIsTemplate(int isTemplate) {
		this.isTemplate = isTemplate;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
