/*
 * Names the post to praise by its id and its publisher's id. Both strings are stored as passed and
 * can be replaced through setters, and the class keeps no other state.
 */
package com.ixtelin.model.request;

public class OnlinePlayPraiseRequest {
	private String trendsId;// 动态ID
	private String publishUserId;// 发布者ID

	public OnlinePlayPraiseRequest(String trendsId, String publishUserId) {
		this.trendsId = trendsId;
		this.publishUserId = publishUserId;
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
