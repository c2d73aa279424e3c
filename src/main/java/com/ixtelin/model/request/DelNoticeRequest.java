package com.ixtelin.model.request;

/**
 * Deletes one system notice (/msg/delNotice).
 */
public class DelNoticeRequest {

	private String noticeId;

	public DelNoticeRequest(String noticeId) {
		this.noticeId = noticeId;
	}
}
