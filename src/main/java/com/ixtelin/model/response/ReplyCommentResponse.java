/*
 * Holds a success code, a message and a payUrl string. payUrl stays null unless setPayUrl is
 * called, so readers must handle null.
 */
package com.ixtelin.model.response;

/**
 * @brief 回复评论
 */
public class ReplyCommentResponse {
    private int isSucceed;
    private String msg;
    private String payUrl;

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

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
