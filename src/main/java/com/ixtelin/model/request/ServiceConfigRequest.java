package com.ixtelin.model.request;

/**
 * Asks for the products of a service type (/pay/getServiceConfig): 1 VIP, 2 diamonds.
 */
public class ServiceConfigRequest {

	private int serviceType;

	public ServiceConfigRequest(int serviceType) {
		this.serviceType = serviceType;
	}
}
