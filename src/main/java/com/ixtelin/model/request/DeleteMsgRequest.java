package com.ixtelin.model.request;

/**
 * Deletes messages (/msg/deleteMsg): type "1" deletes the whole conversation with uid,
 * type "2" the single message msgId.
 */
public class DeleteMsgRequest {

	private String type;
	private String uid;
	private String msgId;

	public DeleteMsgRequest(String type, String uid, String msgId) {
		this.type = type;
		this.uid = uid;
		this.msgId = msgId;
	}
}
