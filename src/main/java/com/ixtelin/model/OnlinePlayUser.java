/*
 * Aggregates one published item for a feed: id, call rate text, praise state and count, comment
 * count, user type and item type codes, province, integer score, title and publish time. It nests
 * the author as a UserBase, the comments as OnlinePlayComment objects, the media as
 * OnlinePlayMedia objects and a list of tag strings. Unlike OnlinePlayComment and OnlinePlayMedia,
 * which it contains, it does not implement Serializable. All members are plain accessors with no
 * checks.
 */
package com.ixtelin.model;

import java.util.List;

public class OnlinePlayUser{
	private String id;
	private String callRate;
	private int isPraise;
	private int praiseCount;
	private int commentCount;
	private int userType; // 临时直播：1 会员直播：2
	private int trendsType; // 分享真心（文字：1，图片：2，语音：3，自拍：4，视频：5，直播：6）
	
	private String provinceName;
	/**
	 * Reads 0 when unset, so an unset score cannot be told apart from a real score of 0.
	 */
	private int scoreInt;
	private String trendsName;
	private String publishTime;
	
	private UserBase userView;
	/**
	 * Both nested lists, and the tags list, start null and are stored and returned by reference,
	 * so callers that iterate them must handle a missing list.
	 */
	private List<OnlinePlayComment> trendsCommentViews;
	private List<OnlinePlayMedia> trendsMediaViews;
	
	private List<String> tags;

	
	public String getCallRate() {
		return callRate;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getId() {
		return id;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getPublishTime() {
		return publishTime;
	}
	public int getScoreInt() {
		return scoreInt;
	}

	public List<String> getTags() {
		return tags;
	}

	public List<OnlinePlayComment> getTrendsCommentViews() {
		return trendsCommentViews;
	}

	public List<OnlinePlayMedia> getTrendsMediaViews() {
		return trendsMediaViews;
	}

	public String getTrendsName() {
		return trendsName;
	}

	public int getTrendsType() {
		return trendsType;
	}

	public int getUserType() {
		return userType;
	}

	public UserBase getUserView() {
		return userView;
	}

	public void setCallRate(String callRate) {
		this.callRate = callRate;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setScoreInt(int scoreInt) {
		this.scoreInt = scoreInt;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setTrendsCommentViews(List<OnlinePlayComment> trendsCommentViews) {
		this.trendsCommentViews = trendsCommentViews;
	}

	public void setTrendsMediaViews(List<OnlinePlayMedia> trendsMediaViews) {
		this.trendsMediaViews = trendsMediaViews;
	}

	public void setTrendsName(String trendsName) {
		this.trendsName = trendsName;
	}

	public void setTrendsType(int trendsType) {
		this.trendsType = trendsType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setUserView(UserBase userView) {
		this.userView = userView;
	}

}
