/*
 * Carries one answer to a numbered question: its tag, the chosen answer id, the uid and the
 * question's num. The constructor sets all four at once, and each can be replaced later through
 * its setter.
 */
package com.ixtelin.model.request;

public class SendRegQaAnswerRequest {
	private String tag; 	// 问题类型标签
	private int anwersId;	// 答案id
	private String uid;		// 用户id
	private int num;		// 该问题的序号
	
	public SendRegQaAnswerRequest(String tag, int anwersId, String uid, int num) {
		this.tag = tag;
		this.anwersId = anwersId;
		this.uid = uid;
		this.num = num;
	}

	public int getAnwersId() {
		return anwersId;
	}

	public int getNum() {
		return num;
	}

	public String getTag() {
		return tag;
	}

	public String getUid() {
		return uid;
	}

	public void setAnwersId(int anwersId) {
		this.anwersId = anwersId;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
