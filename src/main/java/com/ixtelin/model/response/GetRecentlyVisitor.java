/*
 * Pairs an int isSucceed flag, 0 until set, with one UserBase; nothing here links the flag to
 * userBase.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.UserBase;

public class GetRecentlyVisitor
{
	private int isSucceed;
	private UserBase userBase;
	
	public int getIsSucceed() {
		return isSucceed;
	}
	
	public UserBase getUserBase() {
		return userBase;
	}
	
	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}
	
	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

}
