/*
 * Carries two int payment flags. Each is stored and returned unchanged.
 */
package com.ixtelin.model.response;

public class IsPayResponse {

    private int isLifeLongPayment; // -1:查询错误 0:不是vip  1:是 vip
    private int isMsgPayment;

    public int getIsLifeLongPayment() {
        return isLifeLongPayment;
    }

    public int getIsMsgPayment() {
        return isMsgPayment;
    }

    /**
     * Nothing checks the value against the listed codes. If this setter is never called, the field
     * reads 0, not -1.
     */
    public void setIsLifeLongPayment(int isLifeLongPayment) {
        this.isLifeLongPayment = isLifeLongPayment;
    }

    public void setIsMsgPayment(int isMsgPayment) {
        this.isMsgPayment = isMsgPayment;
    }
}
