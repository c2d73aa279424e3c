package com.base.util.http;

import android.os.AsyncTask;

import com.base.http.HttpCallback;
import com.base.http.HttpManager;
import com.base.http.HttpTask;
import com.base.http.MultipartRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Uploads and downloads for ApiClient, run by HttpManager. It keeps the running tasks by key (the
 * path of an upload, the URL of a download) so that cancel(key) can stop them.
 */
public class RequestManager {
	private static RequestManager instance;

	private final Map<String, HttpTask> tasks = new HashMap<String, HttpTask>();

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	/**
	 * Posts a multipart request to path + ".do" on the API host; the reply is parsed into
	 * responseClass. Returns null when the request could not be started (no network).
	 */
	public HttpTask submit(String path, MultipartRequest params, Class<?> responseClass,
			HttpCallback cb) {
		HttpTask task = HttpManager.getInstance().postParams(path, params, responseClass, cb);
		track(path, task);
		return task;
	}

	/**
	 * Downloads url (with params as its query) into the file filePath, continuing a partial file
	 * when resume is set, and reports progress at most every progressDelayMillisecond ms. The
	 * callback's onSuccess gets the File.
	 */
	public HttpTask execute(String url, MultipartRequest params, String filePath, boolean resume,
			int progressDelayMillisecond, HttpCallback cb) {
		HttpTask task = HttpManager.getInstance().download(url, params, filePath, resume,
				progressDelayMillisecond, cb);
		track(url, task);
		return task;
	}

	/**
	 * Stops the upload or download kept under key, and the API calls sent with that key.
	 */
	public void cancel(String key) {
		HttpTask task;
		synchronized (tasks) {
			task = tasks.remove(key);
		}
		if (task != null) {
			task.cancel();
		}
		HttpExecutor.cancelByKey(key);
	}

	private void track(String key, HttpTask task) {
		synchronized (tasks) {
			Iterator<HttpTask> iterator = tasks.values().iterator();
			while (iterator.hasNext()) {
				HttpTask old = iterator.next();
				if (old.isCancelled() || old.getStatus() == AsyncTask.Status.FINISHED) {
					iterator.remove();
				}
			}
			if (key != null && task != null) {
				tasks.put(key, task);
			}
		}
	}
}
