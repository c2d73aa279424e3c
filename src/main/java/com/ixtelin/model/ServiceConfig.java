/*
 * Holds one service's settings: identifiers, an int amount and a double usdAmount, counts, flags
 * and description strings, all read and written through unchecked getters and setters. It is
 * Serializable with a fixed serialVersionUID, so changing the fields or that value affects reading
 * instances that were serialized earlier.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class ServiceConfig implements Serializable {

	private static final long serialVersionUID = 3659402009306826483L;

	private String serviceId;

	/**
	 * A long, unlike the other numeric settings, so values beyond the int range are accepted.
	 */
	private long serviceType;

	/**
	 * An int, so only whole values fit; the double usdAmount below is the only price-like field
	 * that keeps fractions.
	 */
	private int amount;

	private int diamondCount;

	private String secondDesc;

	private int dayCount;

	/**
	 * Int flags here have no bounds; any int that is set is returned as is.
	 */
	private int isSubscribe;
	
	private String serviceDesc;

	private int isRecommend;

	private String recommendDesc;

	private String productId;

	private double usdAmount;

	public int getAmount() {
		return amount;
	}

	public int getDayCount() {
		return dayCount;
	}

	public int getDiamondCount() {
		return diamondCount;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public int getIsSubscribe() {
		return isSubscribe;
	}

	public String getProductId() {
		return productId;
	}

	public String getRecommendDesc() {
		return recommendDesc;
	}

	public String getSecondDesc() {
		return secondDesc;
	}
	
	public String getServiceDesc() {
		return serviceDesc;
	}

	public String getServiceId() {
		return serviceId;
	}

	public long getServiceType() {
		return serviceType;
	}

	public double getUsdAmount() {
		return usdAmount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	public void setDiamondCount(int diamondCount) {
		this.diamondCount = diamondCount;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setIsSubscribe(int isSubscribe) {
		this.isSubscribe = isSubscribe;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setRecommendDesc(String recommendDesc) {
		this.recommendDesc = recommendDesc;
	}

	public void setSecondDesc(String secondDesc) {
		this.secondDesc = secondDesc;
	}
	
	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceType(long serviceType) {
		this.serviceType = serviceType;
	}

	public void setUsdAmount(double usdAmount) {
		this.usdAmount = usdAmount;
	}

}
