package com.ixtelin.model.response;

/**
 * Reply of the gift withdrawals (/gift/withDrawDeposit, /gift/withDrawDepositForWoman). It carries
 * code instead of isSucceed; the callers show msg for codes 0, 1 and 2.
 */
public class GiftWithDrawResponse {

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
