/*
 * Builds a multipart image upload from an isMain code and a file stream. Both are added to params
 * while the constructor runs.
 */
package com.ixtelin.model.request;

import com.base.http.MultipartRequest;

import java.io.InputStream;

public class UploadImgRequest{
	private int isMain;
	private InputStream file;
	private String fileName;
	private MultipartRequest params = null;
	
	
	public MultipartRequest getParams() {
		return params;
	}
	public void setParams(MultipartRequest params) {
		this.params = params;
	}
	public InputStream getFile() {
		return file;
	}
	public void setFile(InputStream file) {
		this.file = file;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public UploadImgRequest(int isMain, InputStream file, String fileName){
		// 1 is sent to the server as 3
		this.isMain = isMain == 1 ?  3 : isMain;
		this.file = file;
		this.fileName = fileName;
		
		// params is still null after its field initializer, so a new form is always made.
		if (null == params) {
			params = new MultipartRequest();
		}
		params.add("isMain", String.valueOf(this.isMain));
		// fileName follows the millisecond prefix and dot, so a fileName of a.jpg gives a part
		// named <millis>.a.jpg.
		params.add("file", file, System.currentTimeMillis() + "." + fileName);
	}
	
	public int getIsMain() {
		return isMain;
	}
	/**
	 * Changes only the field. The isMain value already in params stays as it was, and 1 is not
	 * mapped to 3 here.
	 */
	public void setIsMain(int isMain) {
		this.isMain = isMain;
	}
	/**
	 * Returns the same form object as getParams.
	 */
	public MultipartRequest getHttpRequestParams() {
		return params;
	}
}
