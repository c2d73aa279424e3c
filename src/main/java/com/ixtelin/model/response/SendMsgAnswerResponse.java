/*
 * Holds the reply to sending a message answer as a mutable bean: a success flag, a message text,
 * returned content and a wait-hint flag, all 0 or null until their setters run.
 */
package com.ixtelin.model.response;

public class SendMsgAnswerResponse {

	private String content;
	private int isSucceed;
	private String msg;
	/**
	 * 服务器在后台发送“请耐心等待。。。” waitReplyHint==1需要发送，否则不发
	 */
	private String waitReplyHint;

	public String getContent() {
		return content;
	}

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public String getWaitReplyHint() {
		return waitReplyHint;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * The hint is kept as a String, so test it with "1".equals(waitReplyHint), which is also false
	 * when it is null.
	 */
	public void setWaitReplyHint(String waitReplyHint) {
		this.waitReplyHint = waitReplyHint;
	}

}
