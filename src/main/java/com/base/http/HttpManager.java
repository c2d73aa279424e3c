/*
 * Builds one shared Apache HttpClient, with pooled connections, timeouts, retries, gzip handling
 * and default headers, and turns POST, GET and download calls into HttpTask instances run on a
 * fixed pool of three background threads. A POST gets its URL from buildUrl, its body from
 * buildEntity and its HttpPost from buildPostRequest, which also checks connectivity and adds the
 * session header, and is then handed to executeRequest. Headers stored in the shared map are added
 * to every request by a request interceptor, so a sessionId added once stays on every later
 * request from the same instance. A response interceptor swaps in a decompressing entity whenever
 * the server declares gzip.
 */
package com.base.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.StringIds;
import com.base.config.StorageConfig;
import com.base.model.HttpStatusException;
import com.base.text.InputUtils;
import com.base.util.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * getInstance returns a lazily created application-wide instance, but the public constructor also
 * allows separate instances; all of them share the static executor.
 */
public class HttpManager {
	private static int MAX_CONNECTIONS_PER_ROUTE = 10;
	// 设置请求超时40秒
	private static int TIMEOUT = 40000;
	// 设置重试次数
	private static int RETRY_COUNT = 3;

	private static int THREAD_POOL_SIZE = 3;
	/**
	 * Threads are numbered from 1 and run one step below normal priority, so network work yields
	 * to the UI thread.
	 */
	private static final ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger counter = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "AAHLHttp #" + counter.getAndIncrement());
			thread.setPriority(Thread.NORM_PRIORITY - 1);
			return thread;
		}
	};
	/**
	 * Static, so every HttpManager queues onto the same three threads; a fourth task waits until
	 * one finishes.
	 */
	private static final Executor executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE, threadFactory);
	private static HttpManager instance;

	private String charset = "utf-8";

	private Context context;

	private final DefaultHttpClient client;

	private final HttpContext httpContext;

	private final Map<String, String> headers;

	private RequestRunner requestRunner = null;

	private boolean aborted = false;

	/**
	 * Decompresses the wrapped body on read. Its length is reported as -1 because the compressed
	 * length says nothing about the inflated size, and FileDownloader treats -1 as unknown.
	 */
	private static class GzipEntity extends HttpEntityWrapper {
		public GzipEntity(final HttpEntity entity) {
			super(entity);
		}

		@Override
		public InputStream getContent() throws IOException {
			return new GZIPInputStream(wrappedEntity.getContent());
		}

		@Override
		public long getContentLength() {
			return -1;
		}
	}

	/**
	 * Synchronized, so concurrent first calls cannot create two instances.
	 */
	public static synchronized HttpManager getInstance() {
		if (null == instance) {
			instance = new HttpManager(BaseApplication.getInstance());
		}
		return instance;
	}

	public HttpManager(Context context) {
		this.context = context;
		HttpParams httpParams = new BasicHttpParams();

		ConnManagerParams.setTimeout(httpParams, TIMEOUT);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(
				MAX_CONNECTIONS_PER_ROUTE));
		// The total cap equals the per-route cap of 10, so a single host can use the whole pool.
		ConnManagerParams.setMaxTotalConnections(httpParams, 10);

		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

		SchemeRegistry schemeRegistry = new SchemeRegistry();

		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// If any step of building the TLS factory throws, the exception is dropped and only the
		// http scheme is registered.
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null input initialises an empty keystore of the default type.
			trustStore.load(null, null);
			SSLSocketFactory socketFactory = new TlsSocketFactory(trustStore);

			socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			schemeRegistry.register(new Scheme("https", socketFactory, 443));
		} catch (Exception e) {
		}

		ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

		httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		client = new DefaultHttpClient(cm, httpParams);
		// The interceptor reads the headers field only when a request is sent, after the
		// constructor has assigned it below, so entries added later through addHeader still apply
		// to every request.
		client.addRequestInterceptor(new HttpRequestInterceptor() {
			@Override
			public void process(final HttpRequest request, final HttpContext context) {
				// Asks for gzip unless the caller set its own Accept-Encoding; the response
				// interceptor below undoes the compression.
				if (!request.containsHeader("Accept-Encoding")) {
					request.addHeader("Accept-Encoding", "gzip");
				}
				for (String key : headers.keySet()) {
					if (AppLog.enabled) {
						AppLog.error("addheader=== " + key);
					}
					request.addHeader(key, headers.get(key));
				}
			}
		});
		client.addResponseInterceptor(new HttpResponseInterceptor() {

			@Override
			public void process(HttpResponse response, HttpContext context) {
				HttpEntity entity = response.getEntity();
				if (entity == null) {
					return;
				}
				Header contentEncoding = entity.getContentEncoding();
				if (AppLog.enabled) {
					AppLog.error("使用encoding " + contentEncoding);
				}
				if (contentEncoding != null) {
					HeaderElement[] elements = contentEncoding.getElements();
					for (HeaderElement element : elements) {
						if (AppLog.enabled) {
							AppLog.error("使用gzip压缩了 " + element.getName());
						}
						if (element.getName().equalsIgnoreCase("gzip")) {
							// Wraps once and stops at the first gzip element, so a body is never
							// decompressed twice.
							response.setEntity(new GzipEntity(response.getEntity()));
							return;
						}
					}
				}
			}
		});
		client.setHttpRequestRetryHandler(new RetryHandler(RETRY_COUNT));

		headers = new HashMap<>();
		// Every request asks the server to close the connection after the response.
		headers.put("Connection", "Close");
	}

	/**
	 * The map is shared by all later requests from this instance, and a repeated name replaces the
	 * earlier value.
	 */
	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public HttpTask postParams(String url, MultipartRequest params, Class<?> responseType,
			HttpCallback cb) {
		return postParamsWithType(url, params, responseType, null, cb);
	}

	public HttpTask postParamsWithType(String url, MultipartRequest params, Class<?> responseType,
			String contentType, HttpCallback cb) {
		return postFile(null, url, params, responseType, contentType, cb);
	}

	/**
	 * For the two paths matched here, isNeedAddParam puts the text fields into the body, and
	 * buildUrl skips the query string for the same paths. Other URLs carry their fields as a query
	 * string. The storage suffix is appended before buildUrl adds the query, so buildPostRequest
	 * later finds it and does not append it again.
	 */
	public HttpTask postFile(String baseUrl, String url, MultipartRequest params,
			Class<?> responseType, String contentType, HttpCallback cb) {
		AppLog.infoWithTag("Test", "postFile--url=======================>" + url);
		boolean isNeedAddParam = false;
		if (url.contains("/dynamic/publishDynamic") || url.contains("/enga/addEngaInfo")) {
			isNeedAddParam = true;
		}
		HttpEntity entity = buildEntity(params, isNeedAddParam);
		String suffix = StorageConfig.suffix;
		return execute(baseUrl, buildUrl(url + suffix, params), null, responseType, entity,
				contentType, cb);
	}

	/**
	 * Returns null when buildPostRequest reports no network; by then the callback, if one was
	 * given and aborted is false, has already received onFailure with code 10002.
	 */
	private HttpTask execute(String baseUrl, String url, String suffix, Class<?> responseType,
			HttpEntity entity, String contentType, HttpCallback cb) {
		try {
			HttpUriRequest req = buildPostRequest(baseUrl, url, suffix, entity, cb);
			return executeRequest(url, responseType, client, httpContext, req, contentType, cb);
		} catch (HttpStatusException e) {
		}
		return null;
	}

	/**
	 * The full URL is the given base, or the application's API base when the given one is blank,
	 * followed by url and then suffix, unless url already contains the suffix.
	 */
	private HttpUriRequest buildPostRequest(String baseUrl, String url, String suffix,
			HttpEntity entity, HttpCallback cb) throws HttpStatusException {
		AppPreferences preferences = AppPreferences.getInstance();
		String tempBaseUrl = baseUrl;
		if (InputUtils.isBlankText(tempBaseUrl)) {
			tempBaseUrl = BaseApplication.getInstance().getApiBaseUrl();
		}
		StringBuilder fullUrl = new StringBuilder();
		fullUrl.append(tempBaseUrl);
		fullUrl.append(url);
		if (InputUtils.isBlankText(suffix)) {
			suffix = StorageConfig.suffix;
		}

		int index = url.indexOf(suffix);
		if (index == -1) {
			fullUrl.append(suffix);
		}

		if (AppLog.enabled) {
			AppLog.debug("URL=" + fullUrl.toString());
			AppLog.debug("request<=======================");
		}

		DeviceUtil deviceUtil = new DeviceUtil(BaseApplication.getInstance());
		if (AppLog.enabled) {
			AppLog.error("网络连接是否可用isNetworkConnected = " + deviceUtil.isNetworkConnected() + ", "
					+ "isAvailable " + deviceUtil.isAvailable() + ", isAvailable(mContext) "+ DeviceUtil.isAvailable(context));
		}
		// The offline check applies only when SDK_INT is above 9; on older versions the request
		// goes ahead anyway.
		if (!deviceUtil.isNetworkConnected() && Build.VERSION.SDK_INT > 9) {
			HttpStatusException httpStatusException = new HttpStatusException(
					10002,
					BaseApplication.getInstance().getString(StringIds.str_network_error),
					BaseApplication.getInstance().getString(StringIds.str_network_error), false);
			if (null == cb) {
				throw httpStatusException;
			} else {
				if (!aborted) {
					cb.onFailure(url, httpStatusException, httpStatusException.getErrorCode(),
							httpStatusException.getDetail());
					throw httpStatusException;
				}
			}
		}
		// The session id goes into the shared header map, not just this request, so later GETs and
		// downloads send it too.
		String sessionId = preferences.getSessionId();

		if (!InputUtils.isBlankText(sessionId)) {
			addHeader("sessionId", sessionId);
		}

		if (AppLog.enabled) {
			if (url.startsWith("http://192.")) {
				HttpPost post = new HttpPost(url);
				setEntity(post, entity);
				return post;
			} else {
				HttpPost post = new HttpPost(fullUrl.toString());
				setEntity(post, entity);
				return post;
			}
		} else {
			HttpPost post = new HttpPost(fullUrl.toString());
			setEntity(post, entity);
			return post;
		}
	}

	/**
	 * Sends a plain GET with no callback and no response type, so the task's result is discarded;
	 * the tag is an empty string.
	 */
	public HttpTask get(String url) {
		HttpUriRequest req = new HttpGet(url);
		return executeRequest("", null, client, httpContext, req, null, null);
	}

	/**
	 * The file path travels in HttpTask's url slot, which makes the task take its download branch.
	 * Each call replaces the requestRunner field, so the field refers only to the most recent
	 * download's runner.
	 */
	public HttpTask download(String url, MultipartRequest params, String filepath,
							 boolean resume, int progressDelayMillisecond, HttpCallback cb) {
		url = buildUrl(url, params);
		HttpUriRequest req = new HttpGet(url);
		requestRunner = new RequestRunner(client, httpContext, charset,
				progressDelayMillisecond);
		HttpTask task = new HttpTask(requestRunner, cb, filepath, resume, req);
		task.executeOnExecutor(executor);
		return task;
	}

	/**
	 * The content type is set on the request before it is queued, and onResponeStart runs on the
	 * calling thread before any network work starts. The task is built from this instance's client
	 * field.
	 */
	protected HttpTask executeRequest(String tag, Class<?> responseType, DefaultHttpClient client,
			HttpContext httpContext, HttpUriRequest req, String contentType, HttpCallback cb) {
		if (!TextUtils.isEmpty(contentType)) {
			req.addHeader("Content-Type", contentType);
		}
		if (null != cb) {
			cb.onResponeStart(tag);
		}
		RequestRunner requestRunner = new RequestRunner(this.client, httpContext, charset);
		HttpTask task = new HttpTask(tag, responseType, requestRunner, cb, req);
		task.executeOnExecutor(executor);
		return task;
	}

	/**
	 * With null params, no entity is built and the POST is sent with an empty body.
	 */
	private synchronized HttpEntity buildEntity(MultipartRequest params, boolean isNeedAddParam) {
		HttpEntity entity = null;
		if (params != null) {
			entity = BaseApplication.getInstance().executeRequest(params, isNeedAddParam);
		}
		return entity;
	}

	/**
	 * Static. The query order follows the map's iteration order, so it is not fixed; for example,
	 * "/a" with a=1 and b="x y" can become "/a?a=1&b=x+y" or "/a?b=x+y&a=1".
	 */
	public static String buildUrl(String url, MultipartRequest params) {
		AppPreferences.getInstance();
		String tempUrl = url;
		AppLog.infoWithTag("Test", "url=======================>" + url);
		if (!url.contains("/dynamic/publishDynamic") && !url.contains("/enga/addEngaInfo")) {
			if (params != null) {
				tempUrl += "?" + params.encode();
			}
			if (AppLog.enabled) {
				AppLog.infoWithTag("Test","tempUrl=======================>"+ tempUrl);
			}

		}
		return tempUrl;
	}

	/**
	 * Leaves the request body unset when entity is null.
	 */
	private HttpEntityEnclosingRequestBase setEntity(HttpEntityEnclosingRequestBase req,
			HttpEntity entity) {
		if (null != entity) {
			req.setEntity(entity);
		}
		return req;
	}

}
