/*
 * Holds a comment on a post: the post id, its publisher's id and the comment text, each stored as
 * passed and replaceable through setters.
 */
package com.ixtelin.model.request;

public class OnlinePlayCommentRequest {
	private String trendsId;// 动态ID
	private String publishUserId;// 发布者ID
	private String comment;// 评论

	/**
	 * The comment text is kept exactly as given, with empty or null values included and no length
	 * check.
	 */
	public OnlinePlayCommentRequest(String trendsId, String publishUserId, String comment) {
		this.trendsId = trendsId;
		this.publishUserId = publishUserId;
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

	public String getPublishUserId() {
		return publishUserId;
	}

	public String getTrendsId() {
		return trendsId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setPublishUserId(String publishUserId) {
		this.publishUserId = publishUserId;
	}

	public void setTrendsId(String trendsId) {
		this.trendsId = trendsId;
	}

}
