/*
 * Persists one reply-message entry to table db_new_reply_msg through the annotation ORM, with
 * reply_msg_id as the identifying column. Fields hold the replying user, time, comment text, reply
 * name, the original message with its id and owner, a new-message flag and the owning user's uid.
 * It can be built empty and filled with setters, or built in one step through the ten-argument
 * constructor.
 */
package com.ixtelin.model;

import com.base.util.db.orm.annotation.Id;
import com.base.util.db.orm.annotation.Table;

import java.io.Serializable;

//新思路入口的消息回复消息列表
@Table(name = "db_new_reply_msg")
public class NewReplyMsg implements Serializable {

	private static final long serialVersionUID = -827841072291137748L;

	/**
	 * The long id maps to column reply_msg_id; after the no-argument constructor it stays 0 until
	 * setId is called.
	 */
	@Id (column = "reply_msg_id")
	private long id;
	private UserBase userBase;
	private String time;
	private String commentMsg;
	private String replyName;
	private String msg;
	private String msgId;
	private String msgUid;
	/**
	 * Starts false; the accessors are named isNewMsg and setNewMsg, so JavaBeans tools see the
	 * property as newMsg.
	 */
	private boolean isNewMsg = false;
	//当前用户id标识，区分用户之间的数据
	private String uid;
	/**
	 * The full constructor does not set this field; it is filled only through setUserJson.
	 */
	private String userJson;

	/**
	 * Leaves every field at its Java default, null, 0 or false, for filling through setters.
	 */
	public NewReplyMsg() {

	}

	public String getCommentMsg() {
		return commentMsg;
	}

	public long getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMsgUid() {
		return msgUid;
	}

	public String getReplyName() {
		return replyName;
	}

	public String getTime() {
		return time;
	}

	public String getUid() {
		return uid;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public String getUserJson() {
		return userJson;
	}

	public boolean isNewMsg() {
		return isNewMsg;
	}

	public void setCommentMsg(String commentMsg) {
		this.commentMsg = commentMsg;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgUid(String msgUid) {
		this.msgUid = msgUid;
	}

	public void setNewMsg(boolean isNewMsg) {
		this.isNewMsg = isNewMsg;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public void setUserJson(String userJson) {
		this.userJson = userJson;
	}

	/**
	 * Sets every field except userJson, which stays null; six arguments are Strings, so swapping
	 * two of them still compiles and silently stores them in the wrong fields.
	 */
	public NewReplyMsg(long id, UserBase userBase, String time,
			String commentMsg, String replyName, String msg, String msgId,
			String msgUid, boolean isNewMsg, String uid) {
		this.id = id;
		this.userBase = userBase;
		this.time = time;
		this.commentMsg = commentMsg;
		this.replyName = replyName;
		this.msg = msg;
		this.msgId = msgId;
		this.msgUid = msgUid;
		this.isNewMsg = isNewMsg;
		this.uid = uid;
	}

}
