/*
 * Holds an int success code and a message string, each returned exactly as its setter stored it.
 */
package com.ixtelin.model.response;

public class ModifyPwdResponse {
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
