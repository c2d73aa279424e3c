package com.ixtelin.model.request;

/**
 * Asks for an SMS verification code to bind a phone (/setting/getVerifyCode).
 */
public class GetVerifyCodeRequest {

	private String phone;

	public GetVerifyCodeRequest(String phone) {
		this.phone = phone;
	}
}
