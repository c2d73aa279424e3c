/*
 * Carries member-center display settings: an insurance notice, two int show/hide switches and
 * three validity periods kept as Strings. The periods are stored as given and never parsed here,
 * so their format is whatever the producer sends.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class MemberCenterCfg implements Serializable {
	private String insuranceMsg;// 保险提示语句
	/**
	 * Both switches default to 0 on a fresh instance, so the message helper and welfare entries
	 * count as hidden until set.
	 */
	private int isShowMsgHelper; // 是否显示短信通知-1显示,0不显示
	private int isShowWelfare;// 是否显示我的福利 1-显示 0-不显示
	private String monthlyValidTime;// 月度有效期
	private String msgHelperValidTime;// 短信通知有效期
	private String vipValidTime;// VIP有效期

	public String getInsuranceMsg() {
		return insuranceMsg;
	}

	public int getIsShowMsgHelper() {
		return isShowMsgHelper;
	}

	public int getIsShowWelfare() {
		return isShowWelfare;
	}

	public String getMonthlyValidTime() {
		return monthlyValidTime;
	}

	public String getMsgHelperValidTime() {
		return msgHelperValidTime;
	}

	public String getVipValidTime() {
		return vipValidTime;
	}

	public void setInsuranceMsg(String insuranceMsg) {
		this.insuranceMsg = insuranceMsg;
	}

	public void setIsShowMsgHelper(int isShowMsgHelper) {
		this.isShowMsgHelper = isShowMsgHelper;
	}

	public void setIsShowWelfare(int isShowWelfare) {
		this.isShowWelfare = isShowWelfare;
	}

	public void setMonthlyValidTime(String monthlyValidTime) {
		this.monthlyValidTime = monthlyValidTime;
	}

	public void setMsgHelperValidTime(String msgHelperValidTime) {
		this.msgHelperValidTime = msgHelperValidTime;
	}

	public void setVipValidTime(String vipValidTime) {
		this.vipValidTime = vipValidTime;
	}

}
