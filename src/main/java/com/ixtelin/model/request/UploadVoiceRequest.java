/*
 * Builds a multipart voice upload that carries a time, a size and a file stream. The full
 * constructor assembles params at once; the empty one leaves params null until setParams is
 * called.
 */
package com.ixtelin.model.request;

import com.base.http.MultipartRequest;

import java.io.InputStream;

public class UploadVoiceRequest {
	private InputStream file;
	private long time;
	private String suffix;
	private int size;
	private MultipartRequest params = null;

	public UploadVoiceRequest() {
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
	
	/**
	 * params is still null from its initializer, so a new form is always made. Time and size are
	 * added as decimal strings, then the file part named from the current milliseconds, a dot and
	 * suffix, so a suffix of amr gives a name ending ".amr".
	 */
	public UploadVoiceRequest(long time, InputStream file, String suffix, long size) {
		this.time = time;
		if (null == params) {
			params = new MultipartRequest();
		}
		params.add("time", String.valueOf(time));
		params.add("size", String.valueOf(size));
		params.add("file", file, System.currentTimeMillis() + "." + suffix);
	}
}
