/*
 * Request carrying a type code, a blackBox string and a map of extra string parameters, all set by
 * the constructor.
 */
package com.ixtelin.model.request;

import java.util.Map;

public class BlackBoxRequest {
	
	/*
	 * 环信注册时 type 为 0 登录时  type 为 1 
	 */
	
	private int type;
	
	private String blackBox;
	
	private Map<String,String> params;

	/**
	 * The params map is stored by reference, so caller edits after construction change this
	 * request's contents.
	 */
	public BlackBoxRequest(int type,String blackBox,Map<String,String> params) {
		this.type = type;
		this.blackBox = blackBox;
		this.params = params;
	}
	
	
	public String getBlackBox() {
		return blackBox;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public int getType() {
		return type;
	}

	public void setBlackBox(String blackBox) {
		this.blackBox = blackBox;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
	
	
}
