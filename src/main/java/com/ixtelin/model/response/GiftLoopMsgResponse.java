/*
 * Pairs a long intervalTime with one User; both are plain fields, intervalTime 0 and user null
 * until they are set.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.User;

public class GiftLoopMsgResponse {

	private long intervalTime;
	
	private User user;
	
	public long getIntervalTime() {
		return intervalTime;
	}

	public User getUser() {
		return user;
	}

	public void setIntervalTime(long intervalTime) {
		this.intervalTime = intervalTime;
	}

	public void setUser(User user) {
		this.user = user;
	}

	
	
}
