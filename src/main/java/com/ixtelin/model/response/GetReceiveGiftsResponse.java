/*
 * Holds the list of received MyGift entries together with four int fields, count, diamondAmount,
 * withDraw and withDrawCost, as plain settable values.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.MyGift;

import java.util.List;

public class GetReceiveGiftsResponse
{
	/**
	 * Stored apart from list and not derived from its size, so count and list.size() can differ.
	 */
	private int count;

	private int diamondAmount;
	
	private int withDraw;
	
	private int withDrawCost;

	private List<MyGift> list;

	public int getCount() {
		return count;
	}

	public int getDiamondAmount() {
		return diamondAmount;
	}

	public List<MyGift> getList() {
		return list;
	}

	public int getWithDraw() {
		return withDraw;
	}

	public int getWithDrawCost() {
		return withDrawCost;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDiamondAmount(int diamondAmount) {
		this.diamondAmount = diamondAmount;
	}

	public void setList(List<MyGift> list) {
		this.list = list;
	}

	public void setWithDraw(int withDraw) {
		this.withDraw = withDraw;
	}

	public void setWithDrawCost(int withDrawCost) {
		this.withDrawCost = withDrawCost;
	}
	
}
