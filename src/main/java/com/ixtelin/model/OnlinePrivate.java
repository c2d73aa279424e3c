/*
 * Pairs a UserBase, under the name userView, with a layer flag, a praise count and a praise flag,
 * all plain ints that default to 0.
 */
package com.ixtelin.model;

import java.io.Serializable;

// 在线真心
public class OnlinePrivate implements Serializable {

	private static final long serialVersionUID = -2288963821891498174L;
	private UserBase userView;

	/**
	 * No values for layerFlag or isPraise are defined in this class; their meaning comes from
	 * whoever sets them.
	 */
	private int layerFlag;
	private int praiseCount;
	private int isPraise;
	public int getIsPraise() {
		return isPraise;
	}

	public int getLayerFlag() {
		return layerFlag;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public UserBase getUserView() {
		return userView;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public void setLayerFlag(int layerFlag) {
		this.layerFlag = layerFlag;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setUserView(UserBase userView) {
		this.userView = userView;
	}

}
