/*
 * Serializable holder for a video's preview image address and its playback address, both given to
 * the constructor and replaceable later through setters.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class UserVideo implements Serializable {

	private static final long serialVersionUID = 9104163732945630532L;
	
	private String videoImgUrl;
	
	private String videoUrl;
	
	/**
	 * There is no no-argument constructor, so both values must be supplied at creation.
	 */
	public UserVideo(String videoImgUrl,String videoUrl) {
		this.videoImgUrl = videoImgUrl;
		this.videoUrl = videoUrl;
	}
	
	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoImgUrl(String videoImgUrl) {
		this.videoImgUrl = videoImgUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
}
