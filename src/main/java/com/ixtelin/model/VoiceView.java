/*
 * Serializable pair for a voice clip: its duration, held as a string rather than a number, and its
 * address. Both stay null until set.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class VoiceView implements Serializable {

	private static final long serialVersionUID = 5233828800872885139L;
	private String voiceTime;
	private String voiceUrl;
	
	public String getVoiceTime() {
		return voiceTime;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	
	
	
}
