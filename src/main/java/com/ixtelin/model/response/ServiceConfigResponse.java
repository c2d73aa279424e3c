/*
 * Holds the service configuration reply: a list of configuration entries, the success flag, a VIP
 * flag, a message text and a usable count, with ints at 0 and the list null until set.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.ServiceConfig;

import java.util.List;

public class ServiceConfigResponse {
	/**
	 * The getter hands back this same list, so a caller who changes it changes this object too; it
	 * is null, not empty, until set.
	 */
	private List<ServiceConfig> configViews;
	private int isSucceed;
	private int isVip;
	private String msg;
	private int usableCount;

	public List<ServiceConfig> getConfigViews() {
		return configViews;
	}

	public int getIsSucceed() {
		return isSucceed;
	}

	public int getIsVip() {
		return isVip;
	}

	public String getMsg() {
		return msg;
	}

	public int getUsableCount() {
		return usableCount;
	}

	public void setConfigViews(List<ServiceConfig> configViews) {
		this.configViews = configViews;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setUsableCount(int usableCount) {
		this.usableCount = usableCount;
	}

}
