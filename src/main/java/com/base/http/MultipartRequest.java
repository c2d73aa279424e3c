/*
 * Collects request parameters, text fields keyed by name and file streams keyed by name, and turns
 * them into an HTTP body or a query string. If any file is present, buildEntity produces a
 * multipart body and includes the text fields only on request; otherwise it produces a UTF-8
 * URL-encoded form. encode produces the same text fields as a query string.
 */
package com.base.http;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class MultipartRequest {
	/**
	 * ConcurrentHashMap rejects null keys and values, which is why both add methods drop nulls
	 * instead of storing them.
	 */
	protected ConcurrentHashMap<String, String> stringParams;
	protected ConcurrentHashMap<String, FileParam> fileParams;

	private static class FileParam {
		public InputStream stream;
		public String fileName;
		public String contentType;

		public FileParam(InputStream stream, String fileName, String contentType) {
			this.stream = stream;
			this.fileName = fileName;
			this.contentType = contentType;
		}

		/**
		 * A placeholder name is used when none was given, so the multipart part always has a file
		 * name.
		 */
		public String getFileName() {
			return null != fileName ? fileName : "nofilename";
		}
	}

	public MultipartRequest() {
		init();
	}

	private void init() {
		stringParams = new ConcurrentHashMap<String, String>();
		fileParams = new ConcurrentHashMap<String, FileParam>();
	}

	/**
	 * A null key or value is silently ignored, and a repeated key replaces the earlier value.
	 */
	public void add(String key, String value) {
		if (key != null && value != null) {
			stringParams.put(key, value);
		}
	}

	protected List<BasicNameValuePair> getParamList() {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		for (ConcurrentHashMap.Entry<String, String> entry : stringParams.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return params;
	}

	/**
	 * Files appear as "FILE" rather than their contents; the order follows map iteration.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (ConcurrentHashMap.Entry<String, String> entry : stringParams.entrySet()) {
			if (result.length() > 0) {
				result.append("&");
			}
			result.append(entry.getKey()).append("=").append(entry.getValue());
		}

		for (ConcurrentHashMap.Entry<String, FileParam> entry : fileParams.entrySet()) {
			if (result.length() > 0) {
				result.append("&");
			}
			result.append(entry.getKey()).append("=").append("FILE");
		}
		return result.toString();
	}

	public void add(String key, InputStream inputStream, String fileName) {
		putFileWithType(key, inputStream, fileName, null);
	}

	public void putFileWithType(String key, InputStream inputStream, String fileName,
                                String contentType) {
		if (key != null && inputStream != null) {
			fileParams.put(key, new FileParam(inputStream, fileName, contentType));
		}
	}

	/**
	 * Without the flag, text fields are left out of a multipart body. Without files, the result is
	 * a form body of the text fields, and it is null only if UTF-8 encoding fails.
	 */
	public HttpEntity buildEntity(boolean isNeedAddParam) {
		HttpEntity entity = null;
		if (!fileParams.isEmpty()) {
			MultipartBuilder multiparBuilder = new MultipartBuilder();
			entity = multiparBuilder;
			if (isNeedAddParam) {
				for (ConcurrentHashMap.Entry<String, String> entry : stringParams.entrySet()) {
					multiparBuilder.addField(entry.getKey(), entry.getValue());
				}
			}
			// Only the entry at position size - 1 is marked as the end. With three files, the
			// counter runs 0, 1 and 2, and only 2 sets isEnded.
			int size = fileParams.entrySet().size();
			int counter = 0;
			for (ConcurrentHashMap.Entry<String, FileParam> file : fileParams.entrySet()) {
				FileParam param = file.getValue();
				boolean isEnded = false;
				if (null != param.stream) {
					if (counter == size - 1) {
						isEnded = true;
					} else {
						isEnded = false;
					}
					if (param.contentType != null) {
						multiparBuilder.addFile(file.getKey(), param.getFileName(), param.stream,
								param.contentType, isEnded);
					} else {
						multiparBuilder.addFile(file.getKey(), param.getFileName(), param.stream,
								isEnded);
					}
				}
				counter += 1;
			}
		} else {
			try {
				// Every Java platform must support UTF-8, so the catch branch is not expected to
				// run.
				entity = new UrlEncodedFormEntity(getParamList(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return entity;
	}

	/**
	 * Unlike buildEntity, this uses only the text fields; files are never included in the query
	 * string.
	 */
	public String encode() {
		return URLEncodedUtils.format(getParamList(), "UTF-8");
	}
}
