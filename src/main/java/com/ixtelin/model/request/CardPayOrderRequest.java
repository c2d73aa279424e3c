/*
 * Order request pairing a service id with an integer wallet value. Both come from the constructor
 * and can be changed through setters.
 */
package com.ixtelin.model.request;

public class CardPayOrderRequest {

	private String serviceId;

	private int hasWallet;

	/**
	 * @param hasWallet
	 *            用户输入的余额
	 * 
	 * */
	public CardPayOrderRequest(String serviceId, int hasWallet) {
		this.serviceId = serviceId;
		this.hasWallet = hasWallet;
	}

	public int getHasWallet() {
		return hasWallet;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setHasWallet(int hasWallet) {
		this.hasWallet = hasWallet;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

}
