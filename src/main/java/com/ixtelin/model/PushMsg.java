/*
 * Models a push notification for display, with int constants for its kinds, a title, icon, text,
 * code, URL and message type, the related user, a new-reply message, a list of message boxes and
 * the private-chat box currently shown. clone gives a field-by-field copy.
 */
package com.ixtelin.model;

import java.util.ArrayList;

public class PushMsg implements Cloneable{
	// 私聊消息
	public static final int PUSH_MSG_TYPE_PIVATE_CHAT = 1;
	//  来访
	public static final int PUSH_MSG_TYPE_VISITS = 2;
	//  推荐
	public static final int PUSH_MESSAGE_TYPE_RECOMMEND = 3;
	//  有人回复
	public static final int PUSH_MESSAGE_TYPE_NEW_REPLY = 4;
	//  系统通知
	public static final int PUSH_MESSAGE_TYPE_NOTICE = 5;
	// 撤回
	public static final int PUSH_MESSAGE_TYPE_RECALL = 6;

	//  关注推送
	public static final int PUSH_TYPE_FOLLOW = 7;

	//  new thing 推送
	public static final int PUSH_TYPE_NEW_THING = 8;

	//  问答模块 推送
	public static final int PUSH_TYPE_QA = 9;

	private String title;
	private String iconUrl;

	private String text;

	private int code;

	private int type;

	private String url;

	private int msgType;


	private UserBase userBase;

	private NewReplyMsg newReplyMsg;

	/**
	 * getListMsgBox returns this field itself, so adding to or removing from that list changes
	 * this object and every clone made from it.
	 */
	private ArrayList<MsgBox> listMsgBox;


	// 当前显示私聊的msgbox
	private MsgBox msgBox;

	public int getCode() {
		return code;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public ArrayList<MsgBox> getListMsgBox() {
		return listMsgBox;
	}

	public MsgBox getMsgBox() {
		return msgBox;
	}

	public int getMsgType() {
		return msgType;
	}

	public NewReplyMsg getNewReplyMsg() {
		return newReplyMsg;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	/**
	 * Delegates to Object.hashCode, and equals is not overridden, so two PushMsg instances with
	 * equal fields still hash and compare as different objects.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
		this.listMsgBox = listMsgBox;
	}

	public void setMsgBox(MsgBox msgBox) {
		this.msgBox = msgBox;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setNewReplyMsg(NewReplyMsg newReplyMsg) {
		this.newReplyMsg = newReplyMsg;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	/**
	 * 浅复制
	 */
	@Override
	public PushMsg clone() throws CloneNotSupportedException{
		// Cannot fail here because the class implements Cloneable, but callers must still handle
		// the declared exception; the copy shares listMsgBox, msgBox, userBase and newReplyMsg
		// with the original.
		return (PushMsg)super.clone();
	}

}
