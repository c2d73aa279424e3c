/*
 * Carries the old and new password as given, with no getters or checks.
 */
package com.ixtelin.model.request;

/**
 * Changes my password (/setting/modifyPwd).
 */
public class ModifyPwdRequest {

	private String oldPwd;
	private String newPwd;

	public ModifyPwdRequest(String oldPwd, String newPwd) {
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
	}
}
