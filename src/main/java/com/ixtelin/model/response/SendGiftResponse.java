/*
 * Holds a String success flag, a message, two info strings and a writeCardCount. writeCardCount
 * starts at -1 rather than 0, so unless a setter stores -1, a count that was never set can be told
 * apart from a real count of zero.
 */
package com.ixtelin.model.response;

/**
 * @brief 请求返回
 */
public class SendGiftResponse {
    /**
     * A String, not an int, so it is compared as text and is null until set.
     */
    private String isSucceed;
    private String msg;
    private String info1;// 如果余额不足返回
    private String info2;// 如果体验金充足返回
    /**
     * Explicitly -1 here, while every other field takes Java's default of null.
     */
    private int writeCardCount = -1;

    public String getInfo1() {
        return info1;
    }

    public String getInfo2() {
        return info2;
    }

    public String getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public int getWriteCardCount() {
        return writeCardCount;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setWriteCardCount(int writeCardCount) {
        this.writeCardCount = writeCardCount;
    }
}
