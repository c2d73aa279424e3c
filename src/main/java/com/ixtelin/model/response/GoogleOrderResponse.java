package com.ixtelin.model.response;

/**
 * Reply of /pay/createGooglePayOrder: the order id and the product to buy in the store.
 */
public class GoogleOrderResponse {

	private int isSucceed;
	private String msg;
	private String productId;
	private String orderId;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public String getProductId() {
		return productId;
	}

	public String getOrderId() {
		return orderId;
	}
}
