/*
 * Holds the reply to an unlock-message request: an error type, the success flag, a message text
 * and a url, all plain fields.
 */
package com.ixtelin.model.response;

public class SendUnlockMsgResponse {

    /**
     * errType : 1 isSucceed : 1 msg : url :
     */

    private int errType;
    private int isSucceed;
    private String msg;
    /**
     * The sample leaves this empty, so test for both null and an empty string before using it.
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
