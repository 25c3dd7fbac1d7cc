/*
 * Performs one HTTP exchange on a pool thread and repeats it while the listener asks for a retry.
 * The constructor builds a dedicated ExecutorHttpClient from the owner's insecure flag and, when
 * the owner requires auth, presets its username and password for any host; the same client is
 * reused across retries. Each attempt builds a fresh Apache request from the StHttpRequest and
 * maps any failure to a result code through the owner. It then reports the outcome to the
 * listener, if one was given, before deciding whether to loop.
 */
package com.galsario.remote.fulong.executor;

import com.galsario.remote.fulong.executor.StHttpExecutor.OnHttpResponseListener;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

class HttpRequestTask implements Runnable {
	final ApacheHttpExecutor owner;

	private final StHttpRequest request;

	private final OnHttpResponseListener listener;

	private final DefaultHttpClient client;

	private final int sequence;

	/**
	 * The sequence is opaque here; it is only echoed to the listener and into the debug log.
	 */
	public HttpRequestTask(ApacheHttpExecutor owner, int sequence, StHttpRequest request, OnHttpResponseListener listener) {
		this.owner = owner;
		this.sequence = sequence;
		this.request = request;
		this.listener = listener;
		// The insecure flag is read once here, so changing it on the owner later does not affect
		// this task.
		this.client = new ExecutorHttpClient(owner, owner.isInsecure());

		// AuthScope.ANY lets these credentials answer a challenge from any host, port and realm.
		if (owner.isAuthRequired())
			client.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(owner.getUsername(), owner.getPassword()));
	}

	@Override
	public void run() {
		boolean retry;
		do {
			// Per-attempt state is reset at the top of each loop, so a retry never reports values
			// left over from the previous attempt.
			HttpResponse2 response = null;
			String reason = null;
			StHttpResult result = StHttpResult.RESULT_UNKNOWN;

			retry = false;
			try {
				// XXX: The method build request may throw exceptions
				HttpUriRequest httpRequest = buildRequest();

				HttpResponse resp = client.execute(httpRequest);
				// If execute returns null, the result stays RESULT_UNKNOWN with no reason and no
				// response.
				if (null != resp) {
					int code = resp.getStatusLine().getStatusCode();
					// The content stream is handed to the listener unread; a response without an
					// entity gives a null stream.
					InputStream content = null != resp.getEntity() ? resp.getEntity().getContent() : null;

					// Any status code counts as RESULT_SUCC, including 4xx and 5xx, so the
					// listener has to inspect the code itself.
					result = StHttpResult.RESULT_SUCC;
					reason = resp.getStatusLine().getReasonPhrase();
					response = new HttpResponse2(code, content);
				}

			} catch (Throwable error) {
				error.printStackTrace();

				// For example, a SocketTimeoutException is an InterruptedIOException and maps to
				// RESULT_TIMEOUT; the exception's toString becomes the reason.
				result = owner.toResult(error);
				reason = error.toString();

			} finally {
				if (ApacheHttpExecutor.logger.isDebugEnabled()) {
					ApacheHttpExecutor.logger.debug("HttpRequest:" + request + ", Sequence:" + sequence + " - "
							+ (null != response ? response.getStatusCode() : null) + " (" + result + ")");
				}

				// Called from finally, so the listener hears about success and failure alike. Its
				// return value alone decides whether another attempt follows, and without a
				// listener there is no retry.
				if (null != listener) {
					retry = listener.onResponse(sequence, result, reason, response);
				}
			}

			// If we need to retry, sleep for a small amount of time
			if (retry) {
				try {
					// The pause equals the request's timeout value, 5000 ms unless changed, which
					// is separate from the 15000 ms socket timeouts set in buildRequest.
					Thread.sleep(request.getTimeoutMillis());
				} catch (InterruptedException error) {
					// An interrupt, such as cancel(true) on the owner, ends the loop with no
					// further attempt or listener call.
					break;
				}
			}
		} while (retry); // Retry if necessary
	}

	/**
	 * Maps the method to the matching Apache request: only POST takes the form entity and only PUT
	 * takes the body entity, while GET and DELETE carry no entity. It then sets fixed headers and
	 * per-request timeouts.
	 */
	private HttpUriRequest buildRequest() {
		HttpUriRequest httpRequest;

		HttpMethod method = request.getMethod();
		switch (method) {
			case GET:
			httpRequest = new HttpGet(request.buildUri());
			break;

			case POST:
			HttpPost post = new HttpPost(request.buildUri());
			httpRequest = post;
			// buildFormEntity returns null when no form params were added, so such a POST goes out
			// without a body.
			post.setEntity(request.buildFormEntity());
			break;

			case PUT:
			HttpPut put = new HttpPut(request.buildUri());
			httpRequest = put;
			put.setEntity(request.buildBody());
			break;

			case DELETE:
			httpRequest = new HttpDelete(request.buildUri());
			break;

			default:
			throw new IllegalArgumentException("Invalid HTTP method: " + method);
		}

		// setHeader replaces any earlier value, so each header name appears once per request.
		httpRequest.setHeader("Accept", "*/*");
		httpRequest.setHeader("User-Agent", request.getUserAgent());
		httpRequest.setHeader("Accept-Language", request.getAcceptLanguage());

		if (null != request.getAuthorization()) {
			// The stored value is sent as-is after the Basic scheme, so it must already be the
			// encoded credential string.
			httpRequest.setHeader("Authorization", "Basic " + request.getAuthorization());
		}
        if(null != request.getReferer()) {
            httpRequest.setHeader("Referer", request.getReferer());
        }

        if(null != request.getConnection()) {
                httpRequest.setHeader("Connection", request.getConnection());
        }

		final HttpParams params = httpRequest.getParams();

        // Both timeouts are fixed at 15000 ms for every request and do not use the request's own
        // timeout value.
        params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
        params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);


		params.setParameter(CoreConnectionPNames.TCP_NODELAY, true);
		// Each task has its own client and therefore its own cookie store, so cookies are not
		// shared between tasks.
		params.setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);

		// Gated by the static debugEnabled flag rather than by a logger level check, so
		// setDebugEnabled controls whether this trace is produced.
		if (StHttpExecutor.debugEnabled)
		{
			ApacheHttpExecutor.logger.verbose(String.format("%s@%s: %s %s", httpRequest.getClass().getSimpleName(), Integer.toHexString(httpRequest.hashCode()),
				httpRequest.getMethod(), httpRequest.getURI().toString()));
		}
		
		return httpRequest;
	}
}
