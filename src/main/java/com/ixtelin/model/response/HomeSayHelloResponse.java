/*
 * Holds an int success code and a message string. Each value is stored and returned unchanged, and
 * nothing is validated.
 */
package com.ixtelin.model.response;

/**
 * @brief 打招呼
 */
public class HomeSayHelloResponse {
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
