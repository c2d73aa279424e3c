/*
 * Pairs a UserBase profile with a label list, an int flag and a time string, through plain getters
 * and setters, and is Serializable with its own fixed serialVersionUID.
 */
package com.ixtelin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SeeMe implements Serializable {

	private static final long serialVersionUID = -4372947279658043128L;

	private UserBase userBase;

	private int isSayHello;

	private ArrayList<String> listLabel;
	
	/**
	 * Kept as text and passed through unparsed, so its format is whatever the setter received.
	 */
	private String time;

	public int getIsSayHello() {
		return isSayHello;
	}

	public ArrayList<String> getListLabel() {
		return listLabel;
	}

	public String getTime() {
		return time;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setIsSayHello(int isSayHello) {
		this.isSayHello = isSayHello;
	}

	public void setListLabel(ArrayList<String> listLabel) {
		this.listLabel = listLabel;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}
	
}
