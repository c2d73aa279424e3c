/*
 * Holds one reminder entry: an image address, the text shown after the image and a gift link.
 * Because giftUrl may stay null, callers must check it before use.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class HotRemind implements Serializable {

	private static final long serialVersionUID = 5233828800872885139L;
	private String imageUrl;// 图片地址
	private String text;// 图片后的提示信息
	private String giftUrl;// 图片礼物链接地址-可空

	public String getGiftUrl() {
		return giftUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getText() {
		return text;
	}

	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setText(String text) {
		this.text = text;
	}
}
