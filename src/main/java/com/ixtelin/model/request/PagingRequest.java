package com.ixtelin.model.request;

/**
 * A page number and size, for the list endpoints that take nothing else.
 */
public class PagingRequest {

	private int pageNum;
	private int pageSize;

	public PagingRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
