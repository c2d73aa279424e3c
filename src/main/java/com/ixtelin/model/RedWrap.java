package com.ixtelin.model;

import java.io.Serializable;

/**
 * One of my coupons (red packets). useFlag is 0 unused, 1 used, 2 expired.
 */
public class RedWrap implements Serializable {

	private static final long serialVersionUID = -1893012457709315606L;

	private double amount;
	private String desc;
	private int useFlag;

	public double getAmount() {
		return amount;
	}

	public String getDesc() {
		return desc;
	}

	public int getUseFlag() {
		return useFlag;
	}
}
