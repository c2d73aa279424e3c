/*
 * Holds a success code, a message and a payUrl string, each passed through its getter and setter
 * unchanged.
 */
package com.ixtelin.model.response;

/**
 * @brief 回复留言
 */
public class ReplyLeaveMsgResponse {
    private int isSucceed;
    private String msg;
    private String payUrl;// String类型，默认为null。 有无值的判断：为空则是余额足够免费发送，否则打开payUrl回传的支付链接

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * No check is made here: whatever the setter receives, including null, is what getPayUrl
     * returns.
     */
    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
