/*
 * Holds the voice upload reply: the success flag, a message text and the url of the uploaded
 * voice.
 */
package com.ixtelin.model.response;

public class UploadVoiceResponse {

	/**
	 * isSucceed : 1 msg : 语音上传成功 voiceUrl :
	 */

	private int isSucceed;
	private String msg;
	/**
	 * The sample leaves this empty, so check for null or empty before using it.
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
