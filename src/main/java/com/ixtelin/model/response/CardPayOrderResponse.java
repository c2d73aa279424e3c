/*
 * Groups a payment order's result into seven mutable fields: isSucceed and openType as ints, and
 * mid, msg, orderid, payUrl and txnToken as strings. Each setter stores its argument unchanged,
 * and no field depends on another.
 */
package com.ixtelin.model.response;

public class CardPayOrderResponse {
    private int isSucceed;
    private String mid;
    private String msg;
    private int openType;
    private String orderid;
    private String payUrl;
    /**
     * Every string field here stays null until its setter runs, so code reading payUrl, orderid or
     * txnToken must handle null; ints default to 0.
     */
    private String txnToken;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMid() {
        return mid;
    }

    public String getMsg() {
        return msg;
    }

    public int getOpenType() {
        return openType;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getTxnToken() {
        return txnToken;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setTxnToken(String txnToken) {
        this.txnToken = txnToken;
    }
}
