/*
 * Carries a success code, a message and two int flags, each read and written through plain
 * accessors with no validation. The ints default to 0 and the message to null until their setters
 * run.
 */
package com.ixtelin.model.response;

public class InitAppResponse {
    private int isSucceed;
    private String msg;
    private int fbLoginFlag;    // 0不显示, 1显示
    /**
     * A plain int with no range check. If setIsHasMobileReg is never called, it reads 0.
     */
    private int isHasMobileReg;

    public int getFbLoginFlag() {
        return fbLoginFlag;
    }

    public int getIsHasMobileReg() {
        return isHasMobileReg;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setFbLoginFlag(int fbLoginFlag) {
        this.fbLoginFlag = fbLoginFlag;
    }

    public void setIsHasMobileReg(int isHasMobileReg) {
        this.isHasMobileReg = isHasMobileReg;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
