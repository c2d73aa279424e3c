/*
 * HttpResponseException that also carries a detail string; the status code is stored both in the
 * superclass and as errorCode for getErrorCode.
 */
package com.base.model;

import org.apache.http.client.HttpResponseException;

public class HttpStatusException extends HttpResponseException {
	private int errorCode;
	private String detail;

	public HttpStatusException(int statusCode, String sMsg, String detail,
			boolean hasDetail) {
		super(statusCode, sMsg);
		this.errorCode = statusCode;
		this.detail = detail;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getDetail() {
		return detail;
	}
}
