/*
 * Pairs a uid with a gift id string; both are stored as passed, can be replaced through setters,
 * and neither is checked.
 */
package com.ixtelin.model.request;

public class SendGiftRequest {
    private String uid;
    private String giftId;

    public SendGiftRequest(String uid, String giftId) {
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
