package com.base.http;

/**
 * Receives the events of one request. The url argument is the request path as the caller gave it
 * (for example "/user/login"), so implementations can tell their requests apart with equals.
 */
public interface HttpCallback {

	/**
	 * Progress of a transfer: total bytes (-1 when unknown) and bytes done so far.
	 */
	void onLoading(String url, long total, long current);

	/**
	 * The request has been handed to the network layer.
	 */
	void onResponeStart(String url);

	/**
	 * The reply, parsed into the response class the caller asked for (or the raw body when none
	 * was given; a File for downloads).
	 */
	void onSuccess(String url, Object result);

	/**
	 * The request failed: no network, an HTTP error, an unreadable reply or an error code sent by
	 * the server.
	 */
	void onFailure(String url, Throwable error, int errorCode, String message);
}
