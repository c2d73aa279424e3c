/*
 * Describes a gift with its id, name, image url and count, all supplied at construction and
 * changeable later through setters.
 */
package com.ixtelin.model;

import java.io.Serializable;

/**
 * 礼物
 */
public class MyGift implements Serializable {

	static final long serialVersionUID = 1384526357075098052L;
	private String giftId;
	private String giftName;
	private String imageUrl;
	private int num;

	/**
	 * This is the only constructor, so every instance must be given all four values at creation;
	 * num is stored as given, including zero or negative.
	 */
	public MyGift(String id, String name, String imgPath, int num) {
		this.giftId = id;
		this.giftName = name;
		this.imageUrl = imgPath;
		this.num = num;
	}

	public String getGiftId() {
		return giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getNum() {
		return num;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
