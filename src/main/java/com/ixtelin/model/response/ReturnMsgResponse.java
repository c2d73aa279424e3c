/*
 * A Serializable holder of an int success code and a message. Both fields are non-transient, so
 * both are written when the object is serialized.
 */
package com.ixtelin.model.response;

import java.io.Serializable;

/**
 * @brief 发送
 */
public class ReturnMsgResponse implements Serializable {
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
