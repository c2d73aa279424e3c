/*
 * Carries errType, isSucceed and msg as plain mutable fields with no checks, so unset ints read 0
 * and msg reads null until its setter runs.
 */
package com.ixtelin.model.response;

public class AskForPhotosResponse {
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
