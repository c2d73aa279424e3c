/*
 * Holds a phone number, the verification code for it and an int cmd, all set in the constructor.
 * cmd is passed through as given, with no check on its value here.
 */
package com.ixtelin.model.request;

public class VerifyPhoneRequest {
	private String phone;
	private String verifyCode;
	private int cmd;
	
	public VerifyPhoneRequest(String phone, String verifyCode, int cmd) {
		this.phone = phone;
		this.verifyCode = verifyCode;
		this.cmd = cmd;
	}

	public int getCmd() {
		return cmd;
	}

	public String getPhone() {
		return phone;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
