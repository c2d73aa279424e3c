/*
 * Holds sign-in results: conSignDays, signStatus, a boolean signToday, a mobileRelevance int, and
 * isSucceed with msg. Nothing checks these values, so unset ints read 0, signToday reads false,
 * and msg reads null.
 */
package com.ixtelin.model.response;

public class GetCheckInsResponse {
    private int conSignDays;
    private int isSucceed;
    /**
     * Set independently of the sign-in fields; no code here links its value to signStatus or
     * signToday.
     */
    private int mobileRelevance;
    private String msg;
    private int signStatus;
    private boolean signToday;

    public int getConSignDays() {
        return conSignDays;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public int getMobileRelevance() {
        return mobileRelevance;
    }

    public String getMsg() {
        return msg;
    }

    public int getSignStatus() {
        return signStatus;
    }

    /**
     * The is-prefixed getter gives bean tools the property name signToday for this boolean.
     */
    public boolean isSignToday() {
        return signToday;
    }

    public void setConSignDays(int conSignDays) {
        this.conSignDays = conSignDays;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMobileRelevance(int mobileRelevance) {
        this.mobileRelevance = mobileRelevance;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignToday(boolean signToday) {
        this.signToday = signToday;
    }
}
