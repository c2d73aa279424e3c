package com.ixtelin.model.request;

/**
 * One page of the users who visited me (/space/getSeeMeList).
 */
public class GetSeeMeListRequest {

	private int pageNum;
	private int pageSize;

	public GetSeeMeListRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
