/*
 * Holds the reply to sending a message: an error type, the success flag, a message text and a url,
 * each read and written through plain accessors and left at 0 or null until set.
 */
package com.ixtelin.model.response;

public class SendMsgResponse {

    /**
     * errType : 300 isSucceed : 1 msg : 信息已经发出 url : 1000000
     */

    private int errType;
    private int isSucceed;
    private String msg;
    /**
     * The sample puts an all-digit value here, but it is stored as a String, so parse it before
     * any numeric use.
     */
    private String url;

    public int getErrType() {
        return errType;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
