package com.ixtelin.model.response;

import com.ixtelin.model.User;

import java.util.ArrayList;

/**
 * Reply of /space/nextUsers: the next profiles to show.
 */
public class NextUsersResponse {

	private int isSucceed;
	private String msg;
	private ArrayList<User> listUser;

	public ArrayList<User> getListUser() {
		return listUser;
	}
}
