/*
 * Request naming a recipient user id and a gift id, both supplied at construction, with setters
 * for later change.
 */
package com.ixtelin.model.request;

public class ChatingConfirmGiveGiftRequest {

	/** 他给男方发消息时要传过去，也就是收礼物的男方 */
	private String uid;

	private String giftId;

	public ChatingConfirmGiveGiftRequest(String uid, String giftId) {
		this.uid = uid;
		this.giftId = giftId;
	}

	public String getGiftId() {
		return giftId;
	}

	public String getUid() {
		return uid;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
