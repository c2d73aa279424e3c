/*
 * Holds one UserBase profile together with int flags, an image count and a label list, through
 * unchecked getters and setters; it is Serializable with a fixed serialVersionUID, so serialized
 * forms keep matching only while that value stays unchanged.
 */
package com.ixtelin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Search implements Serializable {
	private static final long serialVersionUID = -6317109887023651484L;

	private int isFollow;

	private int isSayHello;

	private int isRecUser;

	private int imgCount;

	private UserBase userBase;

	private ArrayList<String> listLabel;

	public int getImgCount() {
		return imgCount;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public int getIsRecUser() {
		return isRecUser;
	}

	public int getIsSayHello() {
		return isSayHello;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this object.
	 */
	public ArrayList<String> getListLabel() {
		return listLabel;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setIsRecUser(int isRecUser) {
		this.isRecUser = isRecUser;
	}

	public void setIsSayHello(int isSayHello) {
		this.isSayHello = isSayHello;
	}

	public void setListLabel(ArrayList<String> listLabel) {
		this.listLabel = listLabel;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

}
