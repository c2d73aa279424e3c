/*
 * Builds a multipart voice-message upload while it is constructed. The time, uid, size and file
 * stream are added to params, and getParams hands that form to the caller.
 */
package com.ixtelin.model.request;

import com.base.http.MultipartRequest;

import java.io.InputStream;

public class SendVoiceMsgRequest {
	private InputStream file;
	private long size;
	private String suffix;
	private String uid;
	private MultipartRequest params = null;
	private long time;
	
	public SendVoiceMsgRequest(long time, String uid, long size, InputStream file, String suffix){
		this.time = time;
		// The field initializer has already set params to null, so this check always passes and a
		// fresh form is made.
		if (null == params) {
			params = new MultipartRequest();
		}
		// Time and size are added as decimal strings through String.valueOf, so a size of 2048 is
		// sent as "2048".
		params.add("time", String.valueOf(time));
		params.add("uid", uid);
		params.add("size", String.valueOf(size));
		// The file part is named with the current millisecond clock, a dot and suffix, so a suffix
		// of amr gives a name ending in ".amr".
		params.add("file", file, System.currentTimeMillis() + "." + suffix);
	}
	
	public InputStream getFile() {
		return file;
	}
	public MultipartRequest getParams() {
		return params;
	}
	public long getSize() {
		return size;
	}
	public String getSuffix() {
		return suffix;
	}
	public long getTime() {
		return time;
	}
	public String getUid() {
		return uid;
	}
	public void setFile(InputStream file) {
		this.file = file;
	}
	public void setParams(MultipartRequest params) {
		this.params = params;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
