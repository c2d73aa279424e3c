/*
 * Query for notification messages of one type for a user, optionally carrying a last message id.
 */
package com.ixtelin.model.request;

public class GetMsgListRequest {

	/**
	 * 消息类型
	 * 0 个人通知栏消息
	 * 1 系统通知栏消息
	 * */
	private int type;
	
	private String uid;
	
	private String lastMsgId;

	public GetMsgListRequest(int type,String uid,String lastMsgId){
		this.type = type;
		this.uid = uid;
		this.lastMsgId =lastMsgId;
	}
	
	public String getLastMsgId() {
		return lastMsgId;
	}

	public int getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public void setLastMsgId(String lastMsgId) {
		this.lastMsgId = lastMsgId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	/**
	 * Two-argument form; lastMsgId stays null.
	 */
	public GetMsgListRequest(int type,String uid){
		this.type = type;
		this.uid = uid;
	}
	
}
