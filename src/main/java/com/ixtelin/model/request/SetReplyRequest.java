/*
 * Builds a multipart reply upload that carries a type, a time, a size and a file stream. The full
 * constructor assembles params at once, while the empty one leaves the form to be supplied.
 */
package com.ixtelin.model.request;

import com.base.http.MultipartRequest;

import java.io.InputStream;

public class SetReplyRequest {
	
	private InputStream file;
	private int type;
	private int size;
	private String suffix;
	private MultipartRequest params = null;
	private long time;
	
	/**
	 * Leaves params null and every field at its default, so getParams returns null until setParams
	 * is called.
	 */
	public SetReplyRequest() {
		super();
	}

	public InputStream getFile() {
		return file;
	}

	public MultipartRequest getParams() {
		return params;
	}

	public int getSize() {
		return size;
	}

	public String getSuffix() {
		return suffix;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public void setFile(InputStream file) {
		this.file = file;
	}

	public void setParams(MultipartRequest params) {
		this.params = params;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * params is still null from its initializer, so a new form is always made. Type, time and size
	 * are added as decimal strings, in that order, before the file part. The file part is named
	 * from the current milliseconds, a dot and suffix.
	 */
	public SetReplyRequest(int type, long time, InputStream file, String suffix, long size) {
		this.type = type;
		this.time = time;
		if (null == params) {
			params = new MultipartRequest();
		}
		params.add("type", String.valueOf(type));
		params.add("time", String.valueOf(time));
		params.add("size", String.valueOf(size));
		params.add("file", file, System.currentTimeMillis() + "." + suffix);
	}
}
