/*
 * Describes one media attachment of a published item: a numeric type, an image url, a video url
 * and a media id. OnlinePlayUser keeps a list of these in trendsMediaViews.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class OnlinePlayMedia implements Serializable {

	private static final long serialVersionUID = -1155007880480590140L;
	/**
	 * No type values are defined in this class; it reads 0 until set.
	 */
	private int type;
	private String imageUrl;
	private String videoUrl;
	private String mediaId;
		
	public String getImageUrl() {
		return imageUrl;
	}

	public String getMediaId() {
		return mediaId;
	}

	public int getType() {
		return type;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

}
