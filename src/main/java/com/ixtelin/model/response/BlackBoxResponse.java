/*
 * Holds isSucceed and msg as mutable fields; setters store any value, and unset fields stay 0 or
 * null.
 */
package com.ixtelin.model.response;

public class BlackBoxResponse {
    private int isSucceed;
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
