package com.ixtelin.model;

import java.io.Serializable;

/**
 * A system notice in the notification list (/msg/getMsgNotice); time is a
 * "yyyy-MM-dd HH:mm" date text.
 */
public class Notice implements Serializable {

	private static final long serialVersionUID = 4931255870145028733L;

	private long id;
	private String content;
	private String time;

	public long getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
