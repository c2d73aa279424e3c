/*
 * Builds a multipart form holding a name, a cardNo and a file stream. name and cardNo are also
 * kept in fields, while the file goes only into params.
 */
package com.ixtelin.model.request;

import com.base.http.MultipartRequest;

import java.io.InputStream;

public class VerifyServicemanRequest {
	private InputStream file;
	private String name;
	private String cardNo;
	private String suffix;
	private MultipartRequest params = null;
	
	public VerifyServicemanRequest(String name, String cardNo, InputStream file, String suffix){
		this.name = name;
		this.cardNo = cardNo;
		// params is still null from its initializer, so a new form is always made.
		if (null == params){
			params = new MultipartRequest();
		}
		params.add("name", name);
		params.add("cardNo", cardNo);
		// The file part is named from the current milliseconds, a dot and suffix, so a suffix of
		// jpg gives a name ending ".jpg".
		params.add("file", file, System.currentTimeMillis() + "." + suffix);
	}

	public String getCardNo() {
		return cardNo;
	}

	public InputStream getFile() {
		return file;
	}

	public String getName() {
		return name;
	}

	public MultipartRequest getParams() {
		return params;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setFile(InputStream file) {
		this.file = file;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParams(MultipartRequest params) {
		this.params = params;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
