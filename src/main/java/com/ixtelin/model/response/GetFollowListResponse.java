/*
 * Holds one parsed reply page. Its list and paging numbers have no setters, so they are set only
 * when the reply is read.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.Search;

import java.util.ArrayList;

/**
 * One page of the users I follow (/space/getFollowList).
 */
public class GetFollowListResponse {

	private int isSucceed;
	private String msg;
	private ArrayList<Search> listFollow;
	private int pageNum;
	private int pageSize;
	private int totalCount;

	/**
	 * Null unless the parsed reply held the list.
	 */
	public ArrayList<Search> getListFollow() {
		return listFollow;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
