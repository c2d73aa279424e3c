/*
 * One row of a nearby-user list, holding user data, distance text, labels, follow and greeting
 * flags and an image count.
 */
package com.ixtelin.model;

import java.io.Serializable;
import java.util.ArrayList;

// 附近真心
public class NearbyUser implements Serializable {

	private static final long serialVersionUID = -2288963821891498174L;
	private UserBase userBase;
	private String distance;
	/**
	 * The setter stores and the getter returns the same ArrayList reference, so changes a caller
	 * makes to the list show up in this object.
	 */
	private ArrayList<String> listLabel;
	private int isFollow;
	private int imgCount;
	private int isSayHello;
	/**
	 * Defaults to 1, the plain list row; 2 marks an advertisement slot per its comment, and the
	 * setter accepts any other value unchecked.
	 */
	private int type = 1;// 1普通列表,2广告位

	public String getDistance() {
		return distance;
	}

	public int getImgCount() {
		return imgCount;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public int getIsSayHello() {
		return isSayHello;
	}

	public ArrayList<String> getListLabel() {
		return listLabel;
	}

	public int getType() {
		return type;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setIsSayHello(int isSayHello) {
		this.isSayHello = isSayHello;
	}

	public void setListLabel(ArrayList<String> listLabel) {
		this.listLabel = listLabel;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}
}
