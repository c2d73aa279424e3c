/*
 * Describes one poster by its id, display name, image URL and an int click switch. It is a plain
 * serializable bean: fields stay 0 or null until set, and nothing here checks them or links them
 * to each other.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class PosterInfo implements Serializable{
	private static final long serialVersionUID = -1155007880480590140L;
	// 是否可点击 
	private int clickFlag;
	//海报标识
	private String id;
	//图片地址
	private String imageUrl;
	//海报名称
	private String posterName;
	public int getClickFlag() {
		return clickFlag;
	}
	public String getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getPosterName() {
		return posterName;
	}
	public void setClickFlag(int clickFlag) {
		this.clickFlag = clickFlag;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setPosterName(String posterName) {
		this.posterName = posterName;
	}

}
