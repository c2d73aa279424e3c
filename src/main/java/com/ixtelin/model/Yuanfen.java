/*
 * Serializable recommendation entry that wraps a user's base profile with two integer flags named
 * for recommendation and say-hello state. No range is enforced, so callers see whatever value was
 * set.
 */
package com.ixtelin.model;

import java.io.Serializable;

/**
 * 缘分推荐
 */
public class Yuanfen implements Serializable {

	private static final long serialVersionUID = -916665205895145920L;

	private int isRecUser;

	private int isSayHello;

	private UserBase userBase;

	public int getIsRecUser() {
		return isRecUser;
	}

	public int getIsSayHello() {
		return isSayHello;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setIsRecUser(int isRecUser) {
		this.isRecUser = isRecUser;
	}

	public void setIsSayHello(int isSayHello) {
		this.isSayHello = isSayHello;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

}
