/*
 * Serializable description of a purchasable diamond service: its fee, the diamonds it grants, the
 * days it runs, an id, a description and an integer service kind. It has only default construction
 * and plain accessors, so every field starts at zero or null until set.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class VoiceDiamond implements Serializable {

	private static final long serialVersionUID = -1677526872677748243L;
	//开通钻石服务费
	private double amount;
	//钻石数
	private int diamondCount;
	//服务开通天数
	private int dayCount;
	/**
	 * Identifier and description are free text, and serviceType carries no range check here.
	 */
	private String serviceDesc;
	private String serviceId;
	private int serviceType;
	public double getAmount() {
		return amount;
	}
	public int getDayCount() {
		return dayCount;
	}
	public int getDiamondCount() {
		return diamondCount;
	}
	public String getServiceDesc() {
		return serviceDesc;
	}
	public String getServiceId() {
		return serviceId;
	}
	public int getServiceType() {
		return serviceType;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}
	public void setDiamondCount(int diamondCount) {
		this.diamondCount = diamondCount;
	}
	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	
	
	
}
