package com.ixtelin.model.request;

/**
 * One page of system notices (/msg/getMsgNotice).
 */
public class GetMsgNoticeRequest {

	private int pageNum;
	private int pageSize;

	public GetMsgNoticeRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
