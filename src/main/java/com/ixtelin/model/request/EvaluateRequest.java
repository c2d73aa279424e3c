/*
 * Evaluation request for a channel: an integer score, a list of tag strings and a gift id, all
 * supplied together by the one constructor.
 */
package com.ixtelin.model.request;

import java.util.List;

public class EvaluateRequest {

	private String channelId;

	private int score;

	private List<String> tags;

	private String giftId;

	/**
	 * The tags list is kept as given, not copied, and may be null; no bounds are applied to score
	 * here.
	 */
	public EvaluateRequest(String channelId, int score, List<String> tags,
			String giftId) {
		this.channelId = channelId;
		this.score = score;
		this.tags = tags;
		this.giftId = giftId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getGiftId() {
		return giftId;
	}

	public int getScore() {
		return score;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

}
