/*
 * Carries one page of message boxes plus side data (counters, a user list and a text field) as
 * settable fields with matching getters and no logic of their own. The setters keep the list
 * references they receive, so later changes the caller makes to those lists show through the
 * getters.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.MsgBox;
import com.ixtelin.model.UserBase;

import java.util.ArrayList;
import java.util.List;

public class GetMsgBoxListResponse {

	/**
	 * Defaults to -1 instead of 0, so a response in which this value was never set reads as -1 and
	 * differs from an explicit 0.
	 */
	private int					dialogShow= -1;
	
	/**
	 * Together with lastTime, a string kept exactly as received; nothing here parses or compares
	 * it.
	 */
	private String				lastMsgBoxId;

	private String				lastTime;

	private ArrayList<MsgBox>	listMsgBox;

	/**
	 * The page fields are plain ints and stay 0 when never set.
	 */
	private int					pageNum;

	private int					pageSize;

	private int					totalCount;

	private int					friendMsgUnreadNum;
	
	private int					likeMeCount;
	
	private List<UserBase> voiceChatUsers;
	
	private String matchHelperContent;

	public int getDialogShow() {
		return dialogShow;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public String getLastMsgBoxId() {
		return lastMsgBoxId;
	}

	public String getLastTime() {
		return lastTime;
	}

	public int getLikeMeCount() {
		return likeMeCount;
	}

	public ArrayList<MsgBox> getListMsgBox() {
		return listMsgBox;
	}

	public String getMatchHelperContent() {
		return matchHelperContent;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<UserBase> getVoiceChatUsers() {
		return voiceChatUsers;
	}

	public void setDialogShow(int dialogShow) {
		this.dialogShow = dialogShow;
	}

	public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
		this.friendMsgUnreadNum = friendMsgUnreadNum;
	}

	public void setLastMsgBoxId(String lastMsgBoxId) {
		this.lastMsgBoxId = lastMsgBoxId;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setLikeMeCount(int likeMeCount) {
		this.likeMeCount = likeMeCount;
	}

	public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
		this.listMsgBox = listMsgBox;
	}

	public void setMatchHelperContent(String matchHelperContent) {
		this.matchHelperContent = matchHelperContent;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setVoiceChatUsers(List<UserBase> voiceChatUsers) {
		this.voiceChatUsers = voiceChatUsers;
	}

}
