/*
 * Paged request for recommendation entries filtered by an area object, whose reference is stored
 * as given.
 */
package com.ixtelin.model.request;

import com.ixtelin.model.Area;

/**
 * 获取缘分推荐信息list
 */
public class GetYuanfenRequest {

	private Area area;
	private int pageNum;
	private int pageSize;

	/**
	 * Area comes first here, before page number and page size.
	 */
	public GetYuanfenRequest(Area area, int pageNum, int pageSize) {
		this.area = area;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public Area getArea() {
		return area;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
