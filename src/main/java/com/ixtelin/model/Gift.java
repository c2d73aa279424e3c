/*
 * Describes one gift by id, display name, image address and price. Instances are plain
 * serializable values, filled either at once by the four-argument constructor or field by field
 * through setters.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class Gift implements Serializable {

	static final long serialVersionUID = 1384526357075098052L;

	private String id;// 礼物编号
	private String giftName;
	private String imageUrl;// 请求图片地址
	private int cost;// 礼物所需要的友币

	/**
	 * Leaves the strings null and cost at 0, for callers or deserializers that set the fields
	 * afterwards.
	 */
	public Gift() {
	}

	public Gift(String id, String giftName, String imageUrl, int cost) {
		this.id = id;
		this.giftName = giftName;
		this.imageUrl = imageUrl;
		this.cost = cost;
	}

	public int getCost() {
		return cost;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
