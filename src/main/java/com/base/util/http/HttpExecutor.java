package com.base.util.http;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.StringIds;
import com.base.config.StorageConfig;
import com.base.http.HttpCallback;
import com.base.http.RequestRunner;
import com.base.model.HttpStatusException;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the app's API calls through the Volley queue of BaseApplication. A call is a POST to
 * base URL + path + ".do" whose form fields are the fields of the request object (nested values
 * as JSON text) plus "platformInfo", with the "sessionId" header. The reply is parsed with Gson
 * into the response class and handed to the callback on the main thread, with the bare path as
 * its url. No network, an HTTP error, an unreadable reply and an error code sent by the server
 * all end in onFailure. A null callback or response class makes a call whose reply is not read.
 */
public final class HttpExecutor {
	/** Error code of a reply that could not be parsed into the response class. */
	public static final int PARSE_ERROR = 1021;

	private static final int TIMEOUT_MS = 40000;

	private static final Gson gson = new Gson();

	private static Handler mainHandler;

	private HttpExecutor() {
	}

	public static void send(String path, Object request, Class<?> responseClass, HttpCallback cb,
			String taskKey) {
		send(path, request, responseClass, cb, taskKey, Request.Priority.NORMAL);
	}

	/**
	 * @param taskKey the key the call can be cancelled by ("CallbackClass-/path"); null makes a
	 *                call that cannot be cancelled
	 */
	public static void send(final String path, Object request, Class<?> responseClass,
			final HttpCallback cb, String taskKey, Request.Priority priority) {
		BaseApplication application = BaseApplication.getInstance();
		String url = application.getApiBaseUrl() + path + StorageConfig.suffix;
		if (AppLog.enabled) {
			AppLog.debug("URL=" + url);
		}
		ApiRequest apiRequest = new ApiRequest(url, path, buildParams(request, application),
				AppPreferences.getInstance().getSessionId(), responseClass, cb, priority);
		apiRequest.setTag(taskKey);
		apiRequest.setShouldCache(false);
		// A POST is not sent twice: no retry after a timeout.
		apiRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
		if (cb != null) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					cb.onResponeStart(path);
				}
			});
		}
		RequestQueue queue = application.getHelper();
		queue.add(apiRequest);
	}

	/**
	 * Cancels every pending call of a callback class: the calls whose key starts with tag + "-".
	 */
	public static void cancelByTag(final String tag) {
		if (tag == null) {
			return;
		}
		getQueue().cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				Object key = request.getTag();
				return key instanceof String && ((String) key).startsWith(tag + "-");
			}
		});
	}

	/**
	 * Cancels the pending calls sent with this key.
	 */
	public static void cancelByKey(final String key) {
		if (key == null) {
			return;
		}
		getQueue().cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return key.equals(request.getTag());
			}
		});
	}

	private static RequestQueue getQueue() {
		return BaseApplication.getInstance().getHelper();
	}

	private static synchronized void runOnMainThread(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
			mainHandler.post(task);
		}
	}

	/**
	 * The form fields of a call: each field of the request object (numbers and text as they are,
	 * objects and lists as JSON), then platformInfo as JSON.
	 */
	static Map<String, String> buildParams(Object request, BaseApplication application) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (request != null) {
			JsonElement tree = gson.toJsonTree(request);
			if (tree.isJsonObject()) {
				for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
					JsonElement value = entry.getValue();
					if (value == null || value.isJsonNull()) {
						continue;
					}
					params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString()
							: value.toString());
				}
			}
		}
		JSONObject platformInfo = application.getPlatformInfo();
		if (platformInfo != null) {
			params.put("platformInfo", platformInfo.toString());
		}
		return params;
	}

	/**
	 * One API call on the Volley queue.
	 */
	private static final class ApiRequest extends Request<Object> {
		private final String path;
		private final Map<String, String> params;
		private final String sessionId;
		private final Class<?> responseClass;
		private final HttpCallback callback;
		private final Priority priority;

		ApiRequest(String url, String path, Map<String, String> params, String sessionId,
				Class<?> responseClass, HttpCallback callback, Priority priority) {
			super(Method.POST, url, null);
			this.path = path;
			this.params = params;
			this.sessionId = sessionId;
			this.responseClass = responseClass;
			this.callback = callback;
			this.priority = priority != null ? priority : Priority.NORMAL;
		}

		@Override
		protected Map<String, String> getParams() {
			return params;
		}

		@Override
		public Map<String, String> getHeaders() {
			Map<String, String> headers = new HashMap<String, String>();
			if (!InputUtils.isBlankText(sessionId)) {
				headers.put("sessionId", sessionId);
			}
			return headers;
		}

		@Override
		public Priority getPriority() {
			return priority;
		}

		@Override
		protected Response<Object> parseNetworkResponse(NetworkResponse response) {
			try {
				String body = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
				if (AppLog.enabled) {
					AppLog.debug("response<======================= " + path + " " + body);
				}
				if (responseClass == null) {
					return Response.success((Object) body, null);
				}
				Object result = gson.fromJson(body, responseClass);
				if (result == null) {
					return Response.error(new ParseError(new JsonParseException("empty reply")));
				}
				return Response.success(result, null);
			} catch (Exception e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(Object response) {
			if (callback != null) {
				callback.onSuccess(path, response);
			}
		}

		@Override
		public void deliverError(VolleyError error) {
			if (callback == null) {
				return;
			}
			int code;
			String message;
			if (error instanceof ParseError) {
				code = PARSE_ERROR;
				Throwable cause = error.getCause() != null ? error.getCause() : error;
				message = "unreadable reply: " + cause;
			} else if (error.networkResponse != null) {
				NetworkResponse response = error.networkResponse;
				String body = response.data != null ? new String(response.data,
						Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")))
						: null;
				HttpStatusException status = RequestRunner.toStatusException(
						response.statusCode, null, body);
				code = status.getErrorCode();
				message = status.getDetail();
			} else {
				code = RequestRunner.NETWORK_ERROR;
				message = BaseApplication.getInstance().getString(StringIds.str_network_error);
			}
			if (AppLog.enabled) {
				AppLog.error("request failed " + path + ": " + code + " " + message + " " + error);
			}
			callback.onFailure(path, error, code, message);
		}
	}
}
