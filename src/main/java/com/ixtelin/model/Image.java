/*
 * Describes one stored picture by its id, its full and thumbnail addresses, and two int codes for
 * main-picture and deleted state; the class holds these values and checks none of them.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class Image implements Serializable {

	private static final long serialVersionUID = -1155007880480590140L;

	private String id;// 图片编号
	private String imageUrl;// 图片url
	private String thumbnailUrl;// 缩略图url
	/**
	 * Until set, isMain and state both hold 0, so a fresh instance reads as not the main picture.
	 */
	private int isMain; // 是否为主图-1为主图（默认），0不为主图
	private int state;// 1-正常（默认）2-删除

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getIsMain() {
		return isMain;
	}

	public int getState() {
		return state;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsMain(int isMain) {
		this.isMain = isMain;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}
