/*
 * Holds one parsed page of notices plus the overall count. isSucceed and msg have no getters here.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.Notice;

import java.util.ArrayList;

/**
 * One page of system notices (/msg/getMsgNotice).
 */
public class GetMsgNoticeResponse {

	private int isSucceed;
	private String msg;
	private ArrayList<Notice> listNotice;
	private int totalCount;

	public ArrayList<Notice> getListNotice() {
		return listNotice;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
