package com.ixtelin.model.request;

/**
 * Marks a payment-failure notice as handled (/notice/updatePayFailureNotice).
 */
public class UpdateNoticeRequest {

	private String noticeId;

	public UpdateNoticeRequest(String noticeId) {
		this.noticeId = noticeId;
	}
}
