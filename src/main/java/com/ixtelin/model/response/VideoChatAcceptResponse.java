package com.ixtelin.model.response;

/**
 * Reply of /msg/acceptVideoChat.
 */
public class VideoChatAcceptResponse {

	private int isSucceed;
	private String msg;
}
