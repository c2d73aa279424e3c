/*
 * Holds a batch of chat messages with extras for the conversation: several int flags, a last
 * message id, answer and gift string lists, and a question text. It is a plain holder, and nothing
 * here derives one field from another or checks any value. The setters keep the list references
 * passed in. Unset fields stay at Java defaults, null for objects and 0 for ints.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.Message;

import java.util.ArrayList;
import java.util.List;

public class GetMsgListResponse {

	/**
	 * The three show fields are ints rather than booleans, so any value that is set, not only 0 or
	 * 1, is kept unchanged.
	 */
	private int showGiftBtn;

	private int showVoiceBtn;

	private int showVideoBtn;

	private String lastMsgId;

	private ArrayList<Message> listMsg;
	
	private List<String> answerList;
	
	private List<String> giftShuffList;
	
	private String question;
	
	private int inputting;
	
	private int replyType;

	public List<String> getAnswerList() {
		return answerList;
	}

	public List<String> getGiftShuffList() {
		return giftShuffList;
	}

	public int getInputting() {
		return inputting;
	}

	public String getLastMsgId() {
		return lastMsgId;
	}

	public ArrayList<Message> getListMsg() {
		return listMsg;
	}

	public String getQuestion() {
		return question;
	}

	public int getReplyType() {
		return replyType;
	}

	public int getShowGiftBtn() {
		return showGiftBtn;
	}

	public int getShowVideoBtn() {
		return showVideoBtn;
	}

	public int getShowVoiceBtn() {
		return showVoiceBtn;
	}

	public void setAnswerList(List<String> answerList) {
		this.answerList = answerList;
	}

	public void setGiftShuffList(List<String> giftShuffList) {
		this.giftShuffList = giftShuffList;
	}

	public void setInputting(int inputting) {
		this.inputting = inputting;
	}

	public void setLastMsgId(String lastMsgId) {
		this.lastMsgId = lastMsgId;
	}

	public void setListMsg(ArrayList<Message> listMsg) {
		this.listMsg = listMsg;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public void setShowGiftBtn(int showGiftBtn) {
		this.showGiftBtn = showGiftBtn;
	}

	public void setShowVideoBtn(int showVideoBtn) {
		this.showVideoBtn = showVideoBtn;
	}

	public void setShowVoiceBtn(int showVoiceBtn) {
		this.showVoiceBtn = showVoiceBtn;
	}
}
