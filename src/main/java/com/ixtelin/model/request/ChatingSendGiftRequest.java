/*
 * Request for sending a gift during chat, holding a user id, a gift id and an integer talk time,
 * all given to the constructor in that order.
 */
package com.ixtelin.model.request;

public class ChatingSendGiftRequest {

	private String uid;

	private String giftId;

	private int talkTime;

	public ChatingSendGiftRequest(String uid, String giftId, int talkTime) {
		this.uid = uid;
		this.giftId = giftId;
		this.talkTime = talkTime;
	}

	public String getGiftId() {
		return giftId;
	}

	public int getTalkTime() {
		return talkTime;
	}

	public String getUid() {
		return uid;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public void setTalkTime(int talkTime) {
		this.talkTime = talkTime;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
