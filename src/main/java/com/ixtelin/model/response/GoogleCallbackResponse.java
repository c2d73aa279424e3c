/*
 * Holds an int success code and a text message. Each getter returns exactly what its setter last
 * stored, with no checks or conversion.
 */
package com.ixtelin.model.response;

/**
 * @brief 谷歌回调返回
 */
public class GoogleCallbackResponse {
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
