/*
 * Stores an isSucceed int and a msg string with unchecked setters; unset values read as 0 and
 * null.
 */
package com.ixtelin.model.response;

public class BatchSetReadResponse {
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
