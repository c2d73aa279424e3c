/*
 * Keeps isSucceed and msg as simple mutable fields; nothing validates them, and defaults are 0 and
 * null.
 */
package com.ixtelin.model.response;

public class FindBindNumResponse {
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
