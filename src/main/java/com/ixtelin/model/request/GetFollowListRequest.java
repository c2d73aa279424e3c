package com.ixtelin.model.request;

/**
 * One page of the users I follow (/space/getFollowList).
 */
public class GetFollowListRequest {

	private int pageNum;
	private int pageSize;

	public GetFollowListRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
