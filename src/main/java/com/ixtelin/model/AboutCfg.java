/*
 * Serializable holder for two text settings, a help answer and a security-center text, each null
 * until set.
 */
package com.ixtelin.model;

import java.io.Serializable;

/**
 * 关于文案设置model
 */
public class AboutCfg implements Serializable {
	/**
	 * A fixed serial ID keeps already serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = -607730656040381013L;
	private String helpAnswer;
	private String securityCenter;

	public String getHelpAnswer() {
		return helpAnswer;
	}

	public String getSecurityCenter() {
		return securityCenter;
	}

	public void setHelpAnswer(String helpAnswer) {
		this.helpAnswer = helpAnswer;
	}

	public void setSecurityCenter(String securityCenter) {
		this.securityCenter = securityCenter;
	}

}
