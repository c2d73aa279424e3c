package com.ixtelin.model.request;

/**
 * Asks whether a phone number is already bound (/setting/findBindNum).
 */
public class FindBindNumRequest {

	private String phone;

	public FindBindNumRequest(String phone) {
		this.phone = phone;
	}
}
