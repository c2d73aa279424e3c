package com.ixtelin.model.request;

/**
 * Creates a Google Play order for a product (/pay/createGooglePayOrder).
 */
public class GoogleOrderRequest {

	private String productId;

	public GoogleOrderRequest(String productId) {
		this.productId = productId;
	}
}
