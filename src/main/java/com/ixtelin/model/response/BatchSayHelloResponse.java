/*
 * Holds errType, isSucceed and msg behind plain getters and setters; any value is stored as given,
 * and fields left unset keep Java defaults of 0 or null.
 */
package com.ixtelin.model.response;

public class BatchSayHelloResponse {
    private int errType;
    private int isSucceed;
    private String msg;

    public int getErrType() {
        return errType;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
