/*
 * Request naming a woman's user id and a type for cancelling a video; unlike most requests here,
 * type is a string.
 */
package com.ixtelin.model.request;

public class CancelVideoRequest {
	
	
	private String womanId;
	
	private String type;

	public CancelVideoRequest(String womanId,String type) {
		this.womanId = womanId;
		this.type = type;
	}
	
	public String getType() {
		return type;
	}

	public String getWomanId() {
		return womanId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWomanId(String womanId) {
		this.womanId = womanId;
	}
	
}
