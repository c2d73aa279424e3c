/*
 * Adds a voice url to the success flag and message text of a question-and-answer setting reply.
 */
package com.ixtelin.model.response;

public class SetQAV2Response {

	private int isSucceed;
	private String msg;
	/**
	 * Null until setVoiceUrl runs, so check it before use.
	 */
	private String voiceUrl;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}
	
	public String getVoiceUrl() {
		return voiceUrl;
	}
	
	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

}
