package com.ixtelin.model.request;

/**
 * Asks for a login SMS code (/sms/sendMobileLoginSmsCode).
 */
public class SmsCodeGetRequest {

	private String mobile;

	public SmsCodeGetRequest(String mobile) {
		this.mobile = mobile;
	}
}
