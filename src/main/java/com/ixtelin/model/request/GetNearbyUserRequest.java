/*
 * Paged request for nearby users, carrying the caller's location info with a page number and page
 * size.
 */
package com.ixtelin.model.request;

import com.ixtelin.model.LocationInfo;

/**
 * 获取附近的人列表
 */
public class GetNearbyUserRequest {

	private LocationInfo locationInfo;
	private int pageNum;
	private int pageSize;

	/**
	 * Takes paging first and location last, unlike the field order; the location object is stored
	 * as given, not copied.
	 */
	public GetNearbyUserRequest(int pageNum, int pageSize,
			LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
