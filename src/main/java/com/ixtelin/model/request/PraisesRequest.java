/*
 * Pairs a uid with a message id; both are stored unchanged and can be replaced through the
 * setters.
 */
package com.ixtelin.model.request;

public class PraisesRequest {
	private String uid;
	private String msgId;

	public PraisesRequest(String uid, String msgId) {
		this.uid = uid;
		this.msgId = msgId;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getUid() {
		return uid;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
