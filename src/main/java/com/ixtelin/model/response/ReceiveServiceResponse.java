/*
 * Holds a success code and a message. If never set, isSucceed reads 0, which is neither of the two
 * codes listed on that field.
 */
package com.ixtelin.model.response;

public class ReceiveServiceResponse {
    // 是否成功  1:成功 -1:失败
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
