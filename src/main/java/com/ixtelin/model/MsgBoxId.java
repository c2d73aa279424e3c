/*
 * Pairs a uid with a message box id, both plain strings with no validation or persistence mapping.
 */
package com.ixtelin.model;

/**
 * 消息列表更新位置实体
 */
public class MsgBoxId {

	private String uid;
	private String msgBoxId;

	public String getMsgBoxId() {
		return msgBoxId;
	}

	public String getUid() {
		return uid;
	}

	public void setMsgBoxId(String msgBoxId) {
		this.msgBoxId = msgBoxId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
