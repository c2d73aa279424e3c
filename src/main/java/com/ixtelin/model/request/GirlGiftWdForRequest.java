/*
 * Withdrawal request pairing a mobile number string with the integer id of a withdrawal
 * configuration, both passed to the constructor.
 */
package com.ixtelin.model.request;

public class GirlGiftWdForRequest {
	
	private String mobile;
	
	private int withDrawConfigId;

	public GirlGiftWdForRequest(String mobile,int withDrawConfigId) {
		this.mobile = mobile;
		this.withDrawConfigId = withDrawConfigId;
	}
	
	
	public String getMobile() {
		return mobile;
	}

	public int getWithDrawConfigId() {
		return withDrawConfigId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setWithDrawConfigId(int withDrawConfigId) {
		this.withDrawConfigId = withDrawConfigId;
	}
	
}
