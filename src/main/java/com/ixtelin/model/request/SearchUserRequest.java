/*
 * Wraps user search criteria together with a page number and page size.
 */
package com.ixtelin.model.request;

import com.ixtelin.model.Area;
import com.ixtelin.model.MatcherInfo;

public class SearchUserRequest {

	private int pageNum;
	private int pageSize;
	private MatcherInfo matcherInfo;

	/**
	 * Before storing matcherInfo, this sets city and area ids to 0 on the Area that
	 * matcherInfo.getArea returns. A null matcherInfo throws NullPointerException, and a null area
	 * skips the step.
	 */
	public SearchUserRequest(MatcherInfo matcherInfo, int pageNum, int pageSize) {
		Area area = matcherInfo.getArea();
		if (area != null) {
			area.setCityId(0);
			area.setAreaId(0);
		}
		this.matcherInfo = matcherInfo;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public MatcherInfo getMatcherInfo() {
		return matcherInfo;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setMatcherInfo(MatcherInfo matcherInfo) {
		this.matcherInfo = matcherInfo;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
