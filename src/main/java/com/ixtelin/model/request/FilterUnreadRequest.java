package com.ixtelin.model.request;

/**
 * Marks the message boxes of one filter type as read (/msg/filterUnread).
 */
public class FilterUnreadRequest {

	private int type;

	public FilterUnreadRequest(int type) {
		this.type = type;
	}
}
