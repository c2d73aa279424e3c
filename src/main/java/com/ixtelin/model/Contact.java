/*
 * Holds one contact entry: the other user's UserBase, a time kept as an unparsed String, and two
 * int flags for read state and for meeting the match requirements.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class Contact implements Serializable {

	private static final long serialVersionUID = 2063572682799242133L;

	private UserBase userBase;
	private String time;
	/**
	 * Both int flags start at Java's default 0 until set, which reads as unread and not matching.
	 */
	private int isRead;// 是否看过 0-否 ，1-是;
	private int isConformMatcher;// 是否符合要求 1 -符合 0 -不符合

	public int getIsConformMatcher() {

		return isConformMatcher;
	}

	public int getIsRead() {
		return isRead;
	}

	public String getTime() {
		return time;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setIsConformMatcher(int isConformMatcher) {
		this.isConformMatcher = isConformMatcher;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

}
