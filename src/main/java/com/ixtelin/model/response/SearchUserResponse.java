/*
 * Plain data holder read through three getters: the entries of one page, that page's number, and
 * the total count the server reports.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.Search;

import java.util.ArrayList;

/**
 * One server page of search results (/search/searchUser).
 */
public class SearchUserResponse {

	private int isSucceed;
	private String msg;
	private ArrayList<Search> listSearch;
	private int pageNum;
	private int pageSize;
	private int totalCount;

	public ArrayList<Search> getListSearch() {
		return listSearch;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
