/*
 * Carries one comment on a published item: the publisher's and commenter's ids, the comment text,
 * the commenter's UserBase under the name userView, the comment's own id, the trendsId it belongs
 * to and an add time. OnlinePlayUser holds instances of this class in its trendsCommentViews list.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class OnlinePlayComment implements Serializable{

	private static final long serialVersionUID = -1155007880480590140L;
	private String publishUserId;
	private String commentUserId;
	private String comment;
	private UserBase userView;
	private String id;
	private String trendsId;
	/**
	 * The add time is a plain string; no format is enforced or parsed here.
	 */
	private String addTime;
	
	
	public String getAddTime() {
		return addTime;
	}
	public String getComment() {
		return comment;
	}
	public String getCommentUserId() {
		return commentUserId;
	}
	public String getId() {
		return id;
	}
	public String getPublishUserId() {
		return publishUserId;
	}
	public String getTrendsId() {
		return trendsId;
	}
	public UserBase getUserView() {
		return userView;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPublishUserId(String publishUserId) {
		this.publishUserId = publishUserId;
	}
	public void setTrendsId(String trendsId) {
		this.trendsId = trendsId;
	}
	public void setUserView(UserBase userView) {
		this.userView = userView;
	}
	
	
	
}
