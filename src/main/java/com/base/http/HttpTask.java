/*
 * Runs one request on a background executor through a RequestRunner and delivers the result to an
 * HttpCallback on the main thread. It works in two modes: a download mode, chosen when a file path
 * is present, which publishes progress through onLoading, and a request mode, whose String reply
 * can be parsed with Gson into responseType. Calling cancel clears the listener, sets stopped and
 * stops the runner, so no callback fires after it.
 */
package com.base.http;

import com.base.model.HttpStatusException;
import com.base.task.BaseTask;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.apache.http.client.methods.HttpUriRequest;

public class HttpTask extends BaseTask<Object, Object, Object> {

	private HttpCallback listener = null;
	private boolean stopped = false;
	private RequestRunner requestRunner;
	private HttpUriRequest request;
	private String url = null;
	private boolean resume = false;
	private String tag = null;
	private Class<?> responseType = null;

	/**
	 * The url parameter holds the destination file path, and the tag is fixed to "download".
	 */
	public HttpTask(RequestRunner requestRunner, HttpCallback listener, String url, boolean resume,
					HttpUriRequest request) {
		this.requestRunner = requestRunner;
		this.listener = listener;
		this.url = url;
		this.resume = resume;
		this.request = request;
		this.tag = "download";
	}

	public HttpTask(String tag, Class<?> responseType, RequestRunner requestRunner,
                    HttpCallback listener, HttpUriRequest request) {
		this.tag = tag;
		this.requestRunner = requestRunner;
		this.listener = listener;
		this.request = request;
		this.responseType = responseType;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (null == requestRunner) {
			return null;
		}

		if (!InputUtils.isBlankText(url)) {
			return requestRunner.execute(url, resume, request, new ProgressListener() {
				@Override
				public void onProgress(long total, long cur, boolean isFinish) {
					if (null != listener) {
						// Progress values are packed as [1, tag, total, cur]; onProgressUpdate
						// acts only on code 1.
						publishProgress(1, tag, total, cur);
					}
				}
			});
		}
		return requestRunner.execute(request);

	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Values are converted through strings because varargs arrive as Object.
		int arg = Integer.valueOf(String.valueOf(values[0])).intValue();
		if (arg == 1) {
			if (null != listener && !stopped) {
				listener.onLoading(String.valueOf(values[1]), Long.valueOf(String
						.valueOf(values[2])), Long.valueOf(String.valueOf(values[3])));
			}
		}
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (AppLog.enabled) {
			AppLog.debug("强制终止联网线程 isCancel " + isCancelled() + ", isStop " + stopped + "==" + this);
		}
		boolean isCancel = AppLog.enabled;
		if (null == listener) {
			return;
		}
		// An HttpStatusException result becomes onFailure. A String is parsed when responseType is
		// set. Any other result, including null, is passed to onSuccess unchanged.
		if (result instanceof HttpStatusException) {
			HttpStatusException httpStatusException = (HttpStatusException) result;
			if (!stopped) {
				listener.onFailure(tag, httpStatusException, httpStatusException.getErrorCode(),
						httpStatusException.getDetail());
			}
		} else if (result instanceof String) {
			if (null != responseType) {
				// 解析……
				Gson gson = new Gson();
				Object ret = null;
				try {
					ret = gson.fromJson((String) result, responseType);
					if (null == ret) {
						// Gson returns null for empty input, so that case is reported as failure
						// 1021 like any other parse error.
						throw new JsonParseException("empty reply");
					}
				} catch (Exception e) {
					if (AppLog.enabled) {
						e.printStackTrace();
						AppLog.error("error json :" + (String) result);
					}
					if (!stopped) {
						listener.onFailure(tag, e, 1021, "gson解析出错:" + e.toString());
					}
					return;
				}
				if (!stopped) {
					listener.onSuccess(tag, ret);
				}
			} else {
				if (!stopped) {
					listener.onSuccess(tag, result);
				}
			}
		} else {
			if (!stopped) {
				listener.onSuccess(tag, result);
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (AppLog.enabled) {
			AppLog.debug("强制终止联网线程 onCancelled " + isCancelled() + "==" + this);
		}
	}

	/**
	 * Clearing the listener and setting stopped stop every callback, even if onPostExecute still
	 * runs. The runner is also told to stop, so a download loop can end early.
	 */
	public void cancel() {
		listener = null;
		stopped = true;
		cancel(true);
		if (null != requestRunner) {
			requestRunner.setCancelled(true);
		}
		if (AppLog.enabled) {
			AppLog.debug("强制终止联网线程 cancel " + isCancelled() + "==" + this);
		}
	}
}
