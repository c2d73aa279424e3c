/*
 * Carries the client's payment home-page settings: int switches for showing the service terms and
 * for three payment channels, plus two URLs. Every field starts at 0 or null and changes only
 * through its setter, and nothing here interprets the switch values.
 */
package com.ixtelin.model;

import java.io.Serializable;

/**
 * 客户端付费主页相关配置
 */
public class PayUrlCfg implements Serializable {
    /**
     * Kept fixed so that Java serialization of earlier instances still matches this class.
     */
    private static final long serialVersionUID = 3659402009306826483L;
    //是否显示 服务条款
    private int showServiceDesc;
    //显示的联系人帮买按钮 的点击url
    private String showContactBuyUrl;
    //	显示简版资料url
    private String simpleInfoUrl;
    //是否支持pt币方式付费
    private int hasPtmPay;
    //是否支持payermax支付
    private int hasPayermax;
    // 是否支持codapay支付
    private int hasCodapay;


    /**
     * The has* getters return the raw int exactly as stored, and the caller decides which value
     * means enabled.
     */
    public int getHasCodapay() {
        return hasCodapay;
    }

    public int getHasPayermax() {
        return hasPayermax;
    }

    public int getHasPtmPay() {
        return hasPtmPay;
    }

    public String getShowContactBuyUrl() {
        return showContactBuyUrl;
    }

    public int getShowServiceDesc() {
        return showServiceDesc;
    }

    public String getSimpleInfoUrl() {
        return simpleInfoUrl;
    }

    public void setHasCodapay(int hasCodapay) {
        this.hasCodapay = hasCodapay;
    }

    public void setHasPayermax(int hasPayermax) {
        this.hasPayermax = hasPayermax;
    }

    public void setHasPtmPay(int hasPtmPay) {
        this.hasPtmPay = hasPtmPay;
    }

    public void setShowContactBuyUrl(String showContactBuyUrl) {
        this.showContactBuyUrl = showContactBuyUrl;
    }

    public void setShowServiceDesc(int showServiceDesc) {
        this.showServiceDesc = showServiceDesc;
    }

    public void setSimpleInfoUrl(String simpleInfoUrl) {
        this.simpleInfoUrl = simpleInfoUrl;
    }
}
