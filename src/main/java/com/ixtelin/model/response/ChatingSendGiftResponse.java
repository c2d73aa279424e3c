/*
 * Holds giftCostTime, isSucceed and msg as plain fields with getters and setters; values are
 * stored unchecked, so unset ints read 0 and msg reads null.
 */
package com.ixtelin.model.response;

public class ChatingSendGiftResponse {
    private int giftCostTime;
    private int isSucceed;
    private String msg;

    public int getGiftCostTime() {
        return giftCostTime;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setGiftCostTime(int giftCostTime) {
        this.giftCostTime = giftCostTime;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
