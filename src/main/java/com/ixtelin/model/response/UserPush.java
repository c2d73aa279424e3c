package com.ixtelin.model.response;

import com.ixtelin.model.Image;

/**
 * The user a push is about (Push.pushedUser), shown in the in-app reminder floats.
 */
public class UserPush {

	private long id;
	private Image image;
	private String nickName;
	private int age;

	public long getId() {
		return id;
	}

	public Image getImage() {
		return image;
	}

	public String getNickName() {
		return nickName;
	}

	public int getAge() {
		return age;
	}
}
