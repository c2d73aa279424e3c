/*
 * Paged query for a message-box list, filtered by an integer category.
 */
package com.ixtelin.model.request;

public class GetMsgBoxListRequest {

	private int pageNum;
	
	private int pageSize;
	
	/*
	 * 0：我的消息 1：小助手消息 2：系统消息
	 */
	private int category;
	
	/**
	 * Three int parameters come in the order page number, page size, category, so swapping any two
	 * still compiles.
	 */
	public GetMsgBoxListRequest(int pageNum,int pageSize,int category) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.category = category;
	}

	public int getCategory() {
		return category;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	 
}
