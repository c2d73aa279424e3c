/*
 * Plain data holder whose three getters expose the success flag, the server message and the
 * updated user profile.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.User;

/**
 * Reply of /setting/uploadMyInfo: my updated profile.
 */
public class UploadMyInfoResponse {

	private int isSucceed;
	private String msg;
	private User user;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public User getUser() {
		return user;
	}
}
