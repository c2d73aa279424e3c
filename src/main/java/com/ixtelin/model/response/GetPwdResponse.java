package com.ixtelin.model.response;

import com.ixtelin.model.User;

/**
 * Reply of /user/getPwd: the current user with its account and password.
 */
public class GetPwdResponse {

	private int isSucceed;
	private String msg;
	private User user;
}
