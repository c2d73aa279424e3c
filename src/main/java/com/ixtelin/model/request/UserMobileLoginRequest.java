/*
 * Carries a mobile-number login: the number, the SMS code and a LocationInfo, plus age and gender.
 */
package com.ixtelin.model.request;

import com.ixtelin.model.LocationInfo;

public class UserMobileLoginRequest {

	private String mobile;
	private String smsCode;

	/**
	 * Both start at -1. A request built with the three-argument constructor carries -1 for each
	 * unless setAge or setGender is called.
	 */
	private int age = -1;
	private int gender = -1;

	private LocationInfo locationInfo;

	public UserMobileLoginRequest(String mobile, String smsCode, LocationInfo locationInfo) {
		this.mobile = mobile;
		this.smsCode = smsCode;
		this.locationInfo = locationInfo;
	}
	
	public int getAge() {
		return age;
	}

	public int getGender() {
		return gender;
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	/**
	 * Sets all five fields at once, replacing the -1 defaults with the given age and gender.
	 */
	public UserMobileLoginRequest(String mobile, String smsCode, int age, int gender, LocationInfo locationInfo) {
		this.mobile = mobile;
		this.smsCode = smsCode;
		this.age = age;
		this.gender = gender;
		this.locationInfo = locationInfo;
	}

}
