/*
 * Holds pay-related settings for a male user: three dialog configurations, a threshold count of
 * messages for dialogs and a custom say-hi sample text. It is a plain bean whose fields are set
 * through setters or by a serializer and read back through getters, with no checks and no defaults
 * beyond Java's 0 and null.
 */
package com.ixtelin.model;

import java.io.Serializable;

/**
 *  pay 相关字段
 */
public class PayMaleCfg implements Serializable {
    /**
     * Fixed serialization id; Java only reads a serialized form back when its id matches, so
     * changing this value breaks reading data written before.
     */
    private static final long serialVersionUID = -8579863523296021859L;
    private DialogCfg moreMsgDialogCfg;
    private DialogCfg noSayHiDialogCfg;
    private DialogCfg sayHiDialogCfg;

    // 对话框弹出条数
    private int msgDialogNum;

    private String customSayHiSample;

    public String getCustomSayHiSample() {
        return customSayHiSample;
    }

    public DialogCfg getMoreMsgDialogCfg() {
        return moreMsgDialogCfg;
    }

    public int getMsgDialogNum() {
        return msgDialogNum;
    }

    public DialogCfg getNoSayHiDialogCfg() {
        return noSayHiDialogCfg;
    }

    public DialogCfg getSayHiDialogCfg() {
        return sayHiDialogCfg;
    }

    public void setCustomSayHiSample(String customSayHiSample) {
        this.customSayHiSample = customSayHiSample;
    }

    public void setMoreMsgDialogCfg(DialogCfg moreMsgDialogCfg) {
        this.moreMsgDialogCfg = moreMsgDialogCfg;
    }

    public void setMsgDialogNum(int msgDialogNum) {
        this.msgDialogNum = msgDialogNum;
    }

    public void setNoSayHiDialogCfg(DialogCfg noSayHiDialogCfg) {
        this.noSayHiDialogCfg = noSayHiDialogCfg;
    }

    public void setSayHiDialogCfg(DialogCfg sayHiDialogCfg) {
        this.sayHiDialogCfg = sayHiDialogCfg;
    }
}
