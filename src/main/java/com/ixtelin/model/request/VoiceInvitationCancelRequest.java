/*
 * Wraps one womanId string, set by the constructor and replaceable through setWomanId.
 */
package com.ixtelin.model.request;

public class VoiceInvitationCancelRequest {
	private String womanId;
	
	public VoiceInvitationCancelRequest(String womanId) {
		this.womanId = womanId;
	}

	public String getWomanId() {
		return womanId;
	}

	public void setWomanId(String womanId) {
		this.womanId = womanId;
	}

}
