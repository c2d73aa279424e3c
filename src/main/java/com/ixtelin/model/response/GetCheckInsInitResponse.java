/*
 * Carries sign-in state: a consecutive-day count, a signStatus int, a boolean signToday, and
 * isSucceed with msg. Setters store values unchecked, so unset fields read 0, false or null.
 */
package com.ixtelin.model.response;

public class GetCheckInsInitResponse {
    private int conSignDays;
    private int isSucceed;
    private String msg;
    private int signStatus;
    private boolean signToday;

    public int getConSignDays() {
        return conSignDays;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public int getSignStatus() {
        return signStatus;
    }

    /**
     * Boolean getters use the is-prefix, so bean-style tools see this property as signToday, not
     * isSignToday.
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
