/*
 * Records, for one tweet id, its like count plus int switches for liked and followed state. Unlike
 * the config beans, it does not implement Serializable, and its fields start at 0 or null.
 */
package com.ixtelin.model;

public class PraiseState {
	private String tweetId;
	//是否喜欢
	private int isPraise;
	//喜欢数
	private int praiseNum;
	//是否关注
	private int isFollow;
	public int getIsFollow() {
		return isFollow;
	}
	public int getIsPraise() {
		return isPraise;
	}
	public int getPraiseNum() {
		return praiseNum;
	}
	public String getTweetId() {
		return tweetId;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
	public void setTweetId(String tweetId) {
		this.tweetId = tweetId;
	}
}
