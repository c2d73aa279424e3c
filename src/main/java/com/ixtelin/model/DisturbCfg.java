/*
 * Stores a user's do-not-disturb choices as six int flags; for five of them 1 means accept and 0
 * means reject. The class only holds and returns the values and applies none of them.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class DisturbCfg implements Serializable {

	private static final long serialVersionUID = 1384526357075098052L;
	
	/**
	 * A fresh instance has all six flags at Java's default 0, so each reads as reject until
	 * setters or deserialization fill them, vipMsg included.
	 */
	private int helloLetter;// 招呼信 1接受 0不接受
	private int vipMsg;//1为接收（默认）；0为拒收
	private int noHeadImg;// 无头像 1接受 0不接受
	private int noConformAge;// 年龄不符合 1接受 0不接受
	private int noVerifyIdentity;// 不验证身份 1接受 0不接受
	/**
	 * No value range is given for diffProvinces; setDiffProvinces stores any int unchanged.
	 */
	private int diffProvinces;// 不同省份/区间接受
	
	public int getDiffProvinces() {
		return diffProvinces;
	}

	public int getHelloLetter() {
		return helloLetter;
	}

	public int getNoConformAge() {
		return noConformAge;
	}

	public int getNoHeadImg() {
		return noHeadImg;
	}

	public int getNoVerifyIdentity() {
		return noVerifyIdentity;
	}

	public int getVipMsg() {
		return vipMsg;
	}

	public void setDiffProvinces(int diffProvinces) {
		this.diffProvinces = diffProvinces;
	}


	public void setHelloLetter(int helloLetter) {
		this.helloLetter = helloLetter;
	}

	public void setNoConformAge(int noConformAge) {
		this.noConformAge = noConformAge;
	}

	public void setNoHeadImg(int noHeadImg) {
		this.noHeadImg = noHeadImg;
	}

	public void setNoVerifyIdentity(int noVerifyIdentity) {
		this.noVerifyIdentity = noVerifyIdentity;
	}

	public void setVipMsg(int vipMsg) {
		this.vipMsg = vipMsg;
	}
}
