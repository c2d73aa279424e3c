/*
 * Holds a large reply about the current user: a session id, a success flag, many int flags that
 * switch tabs and prompts, prompt texts, a registration time, a list of suggested users and the
 * user object. Every field is written and read only through its own setter and getter, with ints
 * at 0 and objects null until set.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;

import java.util.ArrayList;

public class UserReturnResponse {
	private int auditReleaseFlag;

	/**
	 * Null until setSessionId runs, so check it before sending it on.
	 */
	private String sessionId; 
	/**
	 * Stored as a bare int with no unit given; keep the server's unit when using it.
	 */
	private int exposureBetweenTime; // 曝光时间差  
	private int floatRedWrap;  // 饭钱悬浮红包
	private int isOnlineTabFlag; // 在线tab 标示
	private int isShowNearByTab; //是否显示附近标签
	private int isSucceed; //是否成功（0:否,1:是）
	private int nearByTabFlag;//是否显示tab标示（0:否,1:是）
	/**
	 * Its comment names 1 and 2 as the meaningful values, so the default 0 before setting matches
	 * neither.
	 */
	private int powerRecommendFlag;//「强力推荐」用户id：1.有资格.2.没资格		
	/**
	 * Kept as raw text, not parsed into a date, so callers parse it themselves.
	 */
	private String regTime;//用户注册时间
	private int showTabFlag;//是否显示新推荐Tab
	private String whoLikeDialogContent;//谁像你   弹窗提示信息
	private String whoLikeRemindContent;//谁像你   提示信息
	/**
	 * getListUser returns this same list, not a copy, and it is null until setListUser runs.
	 */
	private ArrayList<UserBase> listUser;  //猜你喜欢列表
	private String msg;             //返回信息
	private User user;

	public int getAuditReleaseFlag() {
		return auditReleaseFlag;
	}
	public int getExposureBetweenTime() {
		return exposureBetweenTime;
	}
	public int getFloatRedWrap() {
		return floatRedWrap;
	}
	public int getIsOnlineTabFlag() {
		return isOnlineTabFlag;
	}

	public int getIsShowNearByTab() {
		return isShowNearByTab;
	}

	public int getIsSucceed() {
		return isSucceed;
	}
	public ArrayList<UserBase> getListUser() {
		return listUser;
	}
	public String getMsg() {
		return msg;
	}

	public int getNearByTabFlag() {
		return nearByTabFlag;
	}
	public int getPowerRecommendFlag() {
		return powerRecommendFlag;
	}
	public String getRegTime() {
		return regTime;
	}
	public String getSessionId() {
		return sessionId;
	}
	public int getShowTabFlag() {
		return showTabFlag;
	}
	public User getUser() {
		return user;
	}
	
	public String getWhoLikeDialogContent() {
		return whoLikeDialogContent;
	}
	
	public String getWhoLikeRemindContent() {
		return whoLikeRemindContent;
	}
	
	public void setAuditReleaseFlag(int auditReleaseFlag) {
		this.auditReleaseFlag = auditReleaseFlag;
	}
	public void setExposureBetweenTime(int exposureBetweenTime) {
		this.exposureBetweenTime = exposureBetweenTime;
	}
	public void setFloatRedWrap(int floatRedWrap) {
		this.floatRedWrap = floatRedWrap;
	}
	public void setIsOnlineTabFlag(int isOnlineTabFlag) {
		this.isOnlineTabFlag = isOnlineTabFlag;
	}
	public void setIsShowNearByTab(int isShowNearByTab) {
		this.isShowNearByTab = isShowNearByTab;
	}
	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}
	public void setListUser(ArrayList<UserBase> listUser) {
		this.listUser = listUser;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNearByTabFlag(int nearByTabFlag) {
		this.nearByTabFlag = nearByTabFlag;
	}
	public void setPowerRecommendFlag(int powerRecommendFlag) {
		this.powerRecommendFlag = powerRecommendFlag;
	}
	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setShowTabFlag(int showTabFlag) {
		this.showTabFlag = showTabFlag;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public void setWhoLikeDialogContent(String whoLikeDialogContent) {
		this.whoLikeDialogContent = whoLikeDialogContent;
	}
	public void setWhoLikeRemindContent(String whoLikeRemindContent) {
		this.whoLikeRemindContent = whoLikeRemindContent;
	}
}
