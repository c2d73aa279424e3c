/*
 * Holds a success code, a message, a default pay type and a cut price. The price is a double, so
 * it uses binary floating point: 0.1 plus 0.2 is not exactly 0.3, which matters if callers add or
 * compare prices.
 */
package com.ixtelin.model.response;

/**
 * @brief 二级付费接口
 */
public class PaySecondLevelResponse {
    private int isSucceed;
    private String msg;
    /**
     * An int code with no range check. It reads 0 if never set.
     */
    private int defaultPayType;
    private double redWrapCutPrice;


    public int getDefaultPayType() {
        return defaultPayType;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public double getRedWrapCutPrice() {
        return redWrapCutPrice;
    }

    public void setDefaultPayType(int defaultPayType) {
        this.defaultPayType = defaultPayType;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRedWrapCutPrice(double redWrapCutPrice) {
        this.redWrapCutPrice = redWrapCutPrice;
    }
}
