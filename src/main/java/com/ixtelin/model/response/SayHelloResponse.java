/*
 * Holds a success code, a message, an errType and a contactMsg, and defines ten named error codes,
 * all distinct negative ints. These are compile-time constants, so the Java compiler inlines their
 * values into the classes that use them. Changing a value therefore means recompiling those
 * classes too.
 */
package com.ixtelin.model.response;

/**
 * @brief 打招呼
 */
public class SayHelloResponse {

    public static final int ERROR_PAYED_REAL_AUTH = -102;      // 打招呼，证件需要审核
    public static final int ERROR_SAY_HELLO_DIALOG = -30;
    public static final int ERROR_SET_CUSTOM_SAYHELLO = -19;
    public static final int ERROR_SET_CUSTOM_SAYHI = -101;
    public static final int ERROR_SET_SAYHELLO_TEMPLATE = -13;
    public static final int ERROR_UPLOAD_IMAGE = -40;          // 上传身份证照片
    public static final int ERROR_VERIFY_IDENTITY = -21;       // 通过身份证验证入口
    public static final int ERROR_VERIFY_PHONE = -6;           // 绑定手机入口
    public static final int ERROR_VERIFY_QQ = -99;             // 验证qq自助验证
    public static final int ERROR_WRITE_MSG_GIFT_BAG = -100;

    private int isSucceed;
    private String msg;
    /**
     * Defaults to 0, which matches none of the constants above.
     */
    private int errType;
    /**
     * Null until setContactMsg is called. Stored and returned as plain text.
     */
    private String contactMsg;

    public String getContactMsg() {
        return contactMsg;
    }

    public int getErrType() {
        return errType;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setContactMsg(String contactMsg) {
        this.contactMsg = contactMsg;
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
}
