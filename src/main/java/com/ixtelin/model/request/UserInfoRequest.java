/*
 * Asks for one user's profile by uid, together with an isRecord int and a whereType code naming
 * the screen the request came from. The nested UserInfoReqWhereType interface lists those codes as
 * int constants from 0 through 7.
 */
package com.ixtelin.model.request;

public class UserInfoRequest {

	private String uid;
	private int isRecord;
	private int whereType; // 请求的位置

	public UserInfoRequest(String uid, int isRecord, int whereType) {
		this.uid = uid;
		this.isRecord = isRecord;
		this.whereType = whereType;
	}

	public int getIsRecord() {
		return isRecord;
	}

	public String getUid() {
		return uid;
	}

	public int getWhereType() {
		return whereType;
	}

	public void setIsRecord(int isRecord) {
		this.isRecord = isRecord;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Any int is accepted; nothing here checks that it is one of the UserInfoReqWhereType
	 * constants.
	 */
	public void setWhereType(int whereType) {
		this.whereType = whereType;
	}

	/** 请求的位置: */
	public interface UserInfoReqWhereType {
		/** 来自相遇 */
		int Where_YuanFen = 0;

		/** 来自附近 */
		int Where_NearBy_People = 1;

		/** 来自召唤 */
		int Where_VideoCardUser = 2;

		/** 来自最近联系列表 */
		int Where_PersonalLetterListRecentContact = 3;

		/** 来自私信列表 */
		int Where_PersonalLetterList = 4;

		/** 来自搜索用户列表 */
		int Where_SearchUser = 5;

		/** 来自"谁关注了我" */
		int Where_AttentionMe = 6;
		
		/** 来自"谁访问过我" */
		int Where_VisitorMe = 7;
	}
}
