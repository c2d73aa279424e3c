package com.base.http;

import com.base.BaseApplication;
import com.base.StringIds;
import com.base.model.HttpStatusException;
import com.base.util.AppLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Runs one request of an HttpTask on the shared client, on the task's worker thread. It never
 * throws: a reply comes back as the body text (or the downloaded File), and any failure as an
 * HttpStatusException carrying the error code that goes to HttpCallback.onFailure.
 */
public class RequestRunner {
	/** Error code of a request that could not reach the server. */
	public static final int NETWORK_ERROR = 10002;

	private final DefaultHttpClient client;
	private final HttpContext context;
	private final String charset;
	private final int progressDelayMillisecond;
	private final HttpEntityReader reader = new HttpEntityReader();
	private final FileDownloader downloader = new FileDownloader();
	private volatile boolean cancelled = false;
	private volatile HttpUriRequest current;

	public RequestRunner(DefaultHttpClient client, HttpContext context, String charset) {
		this(client, context, charset, 0);
	}

	public RequestRunner(DefaultHttpClient client, HttpContext context, String charset,
			int progressDelayMillisecond) {
		this.client = client;
		this.context = context;
		this.charset = charset;
		this.progressDelayMillisecond = progressDelayMillisecond;
	}

	/**
	 * Sends the request. Returns the reply body for a 2xx status, an HttpStatusException for any
	 * other status or a network failure, and null once cancelled.
	 */
	public Object execute(HttpUriRequest request) {
		current = request;
		HttpEntity entity = null;
		try {
			HttpResponse response = client.execute(request, context);
			entity = response.getEntity();
			int status = response.getStatusLine().getStatusCode();
			String body = reader.readString(entity, null, charset);
			if (cancelled) {
				return null;
			}
			if (AppLog.enabled) {
				AppLog.debug("response<======================= " + status + " " + body);
			}
			if (status >= 200 && status < 300) {
				return body;
			}
			return toStatusException(status, response.getStatusLine().getReasonPhrase(), body);
		} catch (Throwable e) {
			return cancelled ? null : networkError(e);
		} finally {
			release(entity);
			current = null;
		}
	}

	/**
	 * Downloads the reply into filePath. With resume, a file already there is continued with a
	 * Range request and appended to when the server answers 206. Returns the File, an
	 * HttpStatusException for an error status or a network failure, and null once cancelled.
	 */
	public Object execute(String filePath, boolean resume, HttpUriRequest request,
			ProgressListener listener) {
		current = request;
		HttpEntity entity = null;
		try {
			File target = new File(filePath);
			long existing = resume && target.exists() ? target.length() : 0;
			if (existing > 0) {
				request.setHeader("Range", "bytes=" + existing + "-");
			}
			HttpResponse response = client.execute(request, context);
			entity = response.getEntity();
			int status = response.getStatusLine().getStatusCode();
			if (status == 200 || status == 206) {
				Object file = downloader.downloadToFile(entity, listener, filePath,
						existing > 0 && status == 206, progressDelayMillisecond);
				return cancelled ? null : file;
			}
			String body = reader.readString(entity, null, charset);
			return cancelled ? null
					: toStatusException(status, response.getStatusLine().getReasonPhrase(), body);
		} catch (Throwable e) {
			return cancelled ? null : networkError(e);
		} finally {
			release(entity);
			current = null;
		}
	}

	/**
	 * Stops the request: reading stops and the connection is aborted.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
		reader.setCancelled(cancelled);
		downloader.setCancelled(cancelled);
		HttpUriRequest request = current;
		if (cancelled && request != null) {
			try {
				request.abort();
			} catch (Exception e) {
				// already finished
			}
		}
	}

	private static void release(HttpEntity entity) {
		if (entity != null) {
			try {
				entity.consumeContent();
			} catch (Exception e) {
				// the connection is closed anyway
			}
		}
	}

	private static HttpStatusException networkError(Throwable e) {
		if (AppLog.enabled) {
			AppLog.error("request failed: " + e);
		}
		String message;
		try {
			message = BaseApplication.getInstance().getString(StringIds.str_network_error);
		} catch (Exception ex) {
			message = e.toString();
		}
		HttpStatusException error = new HttpStatusException(NETWORK_ERROR, e.toString(), message,
				false);
		error.initCause(e);
		return error;
	}

	/**
	 * Turns a reply with an error status into the exception handed to onFailure. A server that
	 * reports its own error answers with a body {"errorCode": code, "msg": text}: that code and
	 * text are used. Otherwise the HTTP status is the code and the reason phrase the text.
	 */
	public static HttpStatusException toStatusException(int status, String reason, String body) {
		int code = status;
		String message = reason;
		if (body != null && body.trim().startsWith("{")) {
			try {
				@SuppressWarnings("deprecation")
				JsonElement element = new JsonParser().parse(body);
				JsonObject object = element.getAsJsonObject();
				if (object.has("errorCode") && object.get("errorCode").isJsonPrimitive()) {
					code = object.get("errorCode").getAsInt();
				}
				if (object.has("msg") && object.get("msg").isJsonPrimitive()) {
					message = object.get("msg").getAsString();
				}
			} catch (Exception e) {
				// not the error body: keep the status
			}
		}
		String summary = "HTTP " + status + (reason != null ? " " + reason : "");
		return new HttpStatusException(code, summary, message != null ? message : summary, false);
	}
}
