/*
 * Holds one loop-message reply as plain fields that a caller fills through the setters and reads
 * through the getters. Only getIconUrl does more than return a field: it turns a relative icon
 * path into an absolute address by putting an application base URL in front of it. It then writes
 * that result back into the field. The unread counters, the message-box list and the nested
 * notice, reply and user objects are stored exactly as they are passed in.
 */
package com.ixtelin.model.response;

import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.config.AppConfig;
import com.ixtelin.model.HeaderNotice;
import com.ixtelin.model.MsgBox;
import com.ixtelin.model.NewReplyMsg;
import com.ixtelin.model.UserBase;

import java.util.ArrayList;

public class GetLoopMsgResponse {

	private int	code;

	private int msgType;

	private int type;

	private HeaderNotice headerNotice;

	private String	title;
	
	private String	text;
	
	private String	url;
	
	private String	lastMsgBoxId;
	
	private String	lastTime;
	
	private String	iconUrl;
	
	private ArrayList<MsgBox> listMsgBox;
	
	private int tweetMsgUnreadNum;
	
	/**
	 * Starts at -1, not 0, so a value that no setter ever wrote reads as -1 and can be told apart
	 * from a real count of zero.
	 */
	private int friendMsgUnreadNum = -1;
	
	private NewReplyMsg newReplyMsg;
	
	private UserBase userBase;

	public int getCode() {
		return code;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public HeaderNotice getHeaderNotice() {
		return headerNotice;
	}
	
	/**
	 * Resolves in place: with base B, a stored "img/a.png" becomes "B/img/a.png" and that value
	 * replaces the field, so every later call works from the prefixed string.
	 */
	public String getIconUrl() {
		if(!InputUtils.isBlankText(iconUrl)){
			if ((!iconUrl.trim().toLowerCase().startsWith("http://")) && (!iconUrl.trim().toLowerCase().startsWith("https://"))) {
				try {
					iconUrl = BCApplication.getInstance().getApiBaseUrl() + "/" + iconUrl;
				}catch (Exception e) {
					// Any exception raised while getting the application instance or its base URL
					// falls back to the static AppConfig.baseUrl.
					iconUrl = AppConfig.baseUrl + "/" + iconUrl;
				}
			}
		}
		return iconUrl;
	}

	public String getLastMsgBoxId() {
		return lastMsgBoxId;
	}

	public String getLastTime() {
		return lastTime;
	}

	public ArrayList<MsgBox> getListMsgBox() {
		return listMsgBox;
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

	public int getTweetMsgUnreadNum() {
		return tweetMsgUnreadNum;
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

	public void setCode(int code) {
		this.code = code;
	}

	public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
		this.friendMsgUnreadNum = friendMsgUnreadNum;
	}

	public void setHeaderNotice(HeaderNotice headerNotice) {
		this.headerNotice = headerNotice;
	}
	
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setLastMsgBoxId(String lastMsgBoxId) {
		this.lastMsgBoxId = lastMsgBoxId;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
		this.listMsgBox = listMsgBox;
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

	public void setTweetMsgUnreadNum(int tweetMsgUnreadNum) {
		this.tweetMsgUnreadNum = tweetMsgUnreadNum;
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
	
}
