/*
 * Request holding a single integer withdrawal amount, set at construction and changeable by its
 * setter.
 */
package com.ixtelin.model.request;

public class GiftWithDrawRequest {

	private int withDrawCost ;
	
	public GiftWithDrawRequest(int withDrawCost){
		this.withDrawCost = withDrawCost;
	}

	public int getWithDrawCost() {
		return withDrawCost;
	}

	public void setWithDrawCost(int withDrawCost) {
		this.withDrawCost = withDrawCost;
	}
	
}
