/*
 * Pairs an int recharge flag with a message string. The setters store values as given, and the
 * getters return them unchanged.
 */
package com.ixtelin.model.response;

public class IsRechargeResponse {
    private int hasRecharge;
    private String msg;

    public int getHasRecharge() {
        return hasRecharge;
    }

    public String getMsg() {
        return msg;
    }

    public void setHasRecharge(int hasRecharge) {
        this.hasRecharge = hasRecharge;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
