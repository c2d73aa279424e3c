/*
 * Holds the state of a question-and-answer exchange: the answer strings, the QaMsg entries,
 * several texts and three int fields. No method computes anything. Getters return exactly what the
 * setters stored, and the two lists are kept by reference.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.QaMsg;

import java.util.ArrayList;

public class GetMsgQAResponse {

	private ArrayList<String>		listAnswer;

	private ArrayList<QaMsg>		listQaMsg;

	private String					payUrl;

	private String					replyHint;

	private String					waitHit;

	/**
	 * Held as text, so any unit or formatting comes from whatever sets it.
	 */
	private String					distance;

	/**
	 * isReply, writeCardCount and btnType are ints that start at 0 and are never checked against a
	 * range here.
	 */
	private int						isReply;

	private int						writeCardCount;

	private int						btnType;

	public int getBtnType() {
		return btnType;
	}

	public String getDistance() {
		return distance;
	}

	public int getIsReply() {
		return isReply;
	}

	public ArrayList<String> getListAnswer() {
		return listAnswer;
	}

	public ArrayList<QaMsg> getListQaMsg() {
		return listQaMsg;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getReplyHint() {
		return replyHint;
	}

	public String getWaitHit() {
		return waitHit;
	}

	public int getWriteCardCount() {
		return writeCardCount;
	}

	public void setBtnType(int btnType) {
		this.btnType = btnType;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setIsReply(int isReply) {
		this.isReply = isReply;
	}

	public void setListAnswer(ArrayList<String> listAnswer) {
		this.listAnswer = listAnswer;
	}

	public void setListQaMsg(ArrayList<QaMsg> listQaMsg) {
		this.listQaMsg = listQaMsg;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public void setReplyHint(String replyHint) {
		this.replyHint = replyHint;
	}

	public void setWaitHit(String waitHit) {
		this.waitHit = waitHit;
	}

	public void setWriteCardCount(int writeCardCount) {
		this.writeCardCount = writeCardCount;
	}
}
