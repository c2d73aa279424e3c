/*
 * Query for loop or header messages, selected by type, plus a last message box id and a last time.
 */
package com.ixtelin.model.request;

public class GetLoopMsgRequest {
	
	/*
	 * 0：跑马灯 1：头部消息
	 */
	private int type;
	/**
	 * Both markers are strings passed through unparsed, and either may be null.
	 */
	private String lastMsgBoxId;
	private String lastTime;
	
	
	public GetLoopMsgRequest(int type ,String lastMsgBoxId,String lastTime){
		this.type = type;
		this.lastMsgBoxId = lastMsgBoxId;
		this.lastTime = lastTime;
	}
	
	public String getLastMsgBoxId() {
		return lastMsgBoxId;
	}

	public String getLastTime() {
		return lastTime;
	}

	public int getType() {
		return type;
	}

	public void setLastMsgBoxId(String lastMsgBoxId) {
		this.lastMsgBoxId = lastMsgBoxId;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setType(int type) {
		this.type = type;
	}

}
