/*
 * Carries a third-party login: a type string, an openid string and an int gender. All three are
 * set together in the constructor and can be changed through setters.
 */
package com.ixtelin.model.request;

public class ThirdLoginRequest {
	private String type; private String openid;
	private int gender;
	
	public ThirdLoginRequest(String type, String openid, int gender){
		this.type = type; this.openid = openid; this.gender = gender;
	}

	public int getGender() {
		return gender;
	}

	public String getOpenid() {
		return openid;
	}

	public String getType() {
		return type;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
