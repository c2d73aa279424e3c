/*
 * Bundles an account, a password, an int login type and an advertising id string for a login call,
 * stored as passed.
 */
package com.ixtelin.model.request;

public class LoginRequest {

	private String account;
	private String password;
	private int loginType;
	private String adverAaid;

	/**
	 * loginType is an int code passed through unchanged, and which values it may take is not
	 * checked here.
	 */
	public LoginRequest(String account, String password, int loginType, String adverAaid) {

		this.account = account;
		this.password = password;
		this.loginType = loginType;
		this.adverAaid = adverAaid;
	}

	public String getAccount() {
		return account;
	}

	public int getLoginType() {
		return loginType;
	}

	public String getPassword() {
		return password;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
