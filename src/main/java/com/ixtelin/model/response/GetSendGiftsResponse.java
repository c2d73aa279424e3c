package com.ixtelin.model.response;

import com.ixtelin.model.MyGift;

import java.util.List;

/**
 * The gifts I have sent (/gift/getSendGifts): their total count and one row per gift kind.
 */
public class GetSendGiftsResponse {

	private int isSucceed;
	private String msg;
	private int count;
	private List<MyGift> list;

	public int getCount() {
		return count;
	}

	public List<MyGift> getList() {
		return list;
	}
}
