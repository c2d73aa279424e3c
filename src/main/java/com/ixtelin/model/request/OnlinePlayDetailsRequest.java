/*
 * Asks for a post's details by post id and publisher id, with paging fixed by the constructor.
 */
package com.ixtelin.model.request;

public class OnlinePlayDetailsRequest {
	private String trendsId;// 动态ID
	private String publishUserId;// 发布者ID
	private int pageNum;
	private int pageSize;

	public OnlinePlayDetailsRequest(String trendsId, String publishUserId) {
		this.trendsId = trendsId;
		this.publishUserId = publishUserId;
		// pageNum and pageSize have no getters or setters, so every instance asks for page 1 with
		// a page size of 30.
		this.pageNum = 1;
		this.pageSize = 30;
	}

	public String getPublishUserId() {
		return publishUserId;
	}

	public String getTrendsId() {
		return trendsId;
	}

	public void setPublishUserId(String publishUserId) {
		this.publishUserId = publishUserId;
	}

	public void setTrendsId(String trendsId) {
		this.trendsId = trendsId;
	}

}
