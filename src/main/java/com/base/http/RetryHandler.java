package com.base.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a failed request up to maxRetries times. Timeouts, unknown hosts and TLS failures are
 * not retried, and a request with a body (a POST) is retried only when it had not been sent in
 * full, so the server never gets an upload twice.
 */
public class RetryHandler implements HttpRequestRetryHandler {
	private final int maxRetries;

	public RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		if (executionCount > maxRetries) {
			return false;
		}
		if (exception instanceof InterruptedIOException || exception instanceof UnknownHostException
				|| exception instanceof SSLException) {
			return false;
		}
		Object request = context.getAttribute(ExecutionContext.HTTP_REQUEST);
		boolean idempotent = request instanceof HttpRequest
				&& !(request instanceof HttpEntityEnclosingRequest);
		Object sent = context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		boolean requestSent = Boolean.TRUE.equals(sent);
		return idempotent || !requestSent;
	}
}
