/*
 * Holds the reply to an answer-sending call: a nested answer object, the success flag and a
 * message text. It is Serializable, so serializing an instance also needs HaveAnswer to be
 * Serializable, or Java throws NotSerializableException.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.HaveAnswer;

import java.io.Serializable;

/**
 * 发送空闲私聊接口接收到的数据类
 */
public class SendQaAnswerResponse implements Serializable {

    /**
     * haveAnswer : {"haveMsgs":[]} isSucceed : 1 msg : null
     */

    private HaveAnswer haveAnswer;
    private int isSucceed;
    private String msg;

    /**
     * Returns the stored object itself, not a copy, and null until setHaveAnswer runs, so check it
     * before reading its message list.
     */
    public HaveAnswer getHaveAnswer() {
        return haveAnswer;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setHaveAnswer(HaveAnswer haveAnswer) {
        this.haveAnswer = haveAnswer;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
