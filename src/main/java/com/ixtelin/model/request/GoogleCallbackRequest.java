/*
 * Holds an order id, an original JSON string and a signature together as a mutable bean, with one
 * getter and one setter for each.
 */
package com.ixtelin.model.request;

public class GoogleCallbackRequest {

	private String orderId;

	private String originalJson;

	private String signature;

	/**
	 * Stores all three arguments exactly as passed; nothing is parsed or checked, and null values
	 * are kept.
	 */
	public GoogleCallbackRequest(String orderId, String originalJson, String signature) {

		this.orderId = orderId;
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public void setOriginalJson(String originalJson) {
		this.originalJson = originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

}
