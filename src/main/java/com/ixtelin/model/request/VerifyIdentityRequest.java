package com.ixtelin.model.request;

/**
 * Sends a real name and ID card number for verification (/setting/verifyIdCard).
 */
public class VerifyIdentityRequest {

	private String name;
	private String idCard;

	public VerifyIdentityRequest(String name, String idCard) {
		this.name = name;
		this.idCard = idCard;
	}
}
