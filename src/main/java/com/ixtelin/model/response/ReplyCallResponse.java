/*
 * Holds a success code, a message, content text and a msgCode. msgCode is initialised to 0, so
 * when setMsgCode is never called it reads as the success value listed on it.
 */
package com.ixtelin.model.response;

/**
 * @brief 回电返回
 */
public class ReplyCallResponse {
    private int isSucceed;
    private String msg;
    /**
     * Null until setContent is called. The text is returned unchanged.
     */
    private String content;
    //msg的返回标志：1余额扣费失败 2余额不足 0 成功
    private int msgCode = 0;

    public String getContent() {
        return content;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }
}
