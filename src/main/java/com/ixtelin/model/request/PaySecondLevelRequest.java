package com.ixtelin.model.request;

/**
 * Asks for the pay options of a service (/pay/paySelect).
 */
public class PaySecondLevelRequest {

	private String serviceId;

	public PaySecondLevelRequest(String serviceId) {
		this.serviceId = serviceId;
	}
}
