/*
 * Pairs an int slide type with a uid string; both are stored as passed and can be changed with
 * setters.
 */
package com.ixtelin.model.request;

public class MatchSlideRequest {
	private int slideType;
	private String uid;

	public MatchSlideRequest(int slideType, String uid) {
		this.slideType = slideType;
		this.uid = uid;
	}

	public int getSlideType() {
		return slideType;
	}

	public String getUid() {
		return uid;
	}

	public void setSlideType(int slideType) {
		this.slideType = slideType;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
