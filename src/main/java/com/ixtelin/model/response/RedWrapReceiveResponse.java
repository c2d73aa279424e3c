/*
 * A Serializable holder of a success code, a message, an amount and a description. amount is a
 * double that defaults to 0.0, so a real zero amount cannot be told apart from one that was never
 * set.
 */
package com.ixtelin.model.response;

import java.io.Serializable;

/**
 * @brief 别人请求的
 */
public class RedWrapReceiveResponse implements Serializable {
    private int isSucceed;
    private String msg;
    /**
     * Stored as given, with no rounding, so binary floating-point limits apply to any sums made
     * from it.
     */
    private double amount;
    private String desc;


    public double getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
