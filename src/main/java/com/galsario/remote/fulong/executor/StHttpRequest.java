/*
 * Mutable description of one HTTP request: base URI, path suffix, method, headers and three
 * parameter lists. HttpRequestTask reads it through buildUri, buildFormEntity and buildBody. Query
 * params always go into the URI, form params become the POST entity, and the body string or body
 * params become the PUT entity.
 */
package com.galsario.remote.fulong.executor;

import android.text.TextUtils;

import com.galsario.remote.fulong.logger.StLogger;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class StHttpRequest {
	private static final StLogger LOG = StLogger.create("ST-Fulong", StLogger.LEVEL_DEBUG);

	private String userAgent;

	/**
	 * There is no setter; HttpRequestTask uses this value as the pause between retries, not as a
	 * socket timeout.
	 */
	private int timeoutMillis = 5 * 1000;

	private String authorization;

	private String acceptLanguage;

	private URI uri;

	/**
	 * Appended directly to the URI path, with no separator added.
	 */
	private String pathSuffix;

	/**
	 * These three lists only grow; nothing here clears them.
	 */
	private final ArrayList<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

	private final ArrayList<NameValuePair> queryParams = new ArrayList<NameValuePair>();

	private final ArrayList<NameValuePair> formParams = new ArrayList<NameValuePair>();

	private HttpMethod method = HttpMethod.GET;

	/**
	 * When set, this takes precedence over bodyParams in buildBody.
	 */
	private String body;

    private String referer;

    private String connection;

    public String getContentType() {
        return contentType;
    }

    /**
     * Only buildBody applies this, so it affects PUT entities alone.
     */
    private String contentType;

	public int getTimeoutMillis() {
		return timeoutMillis;
	}

	public HttpMethod getMethod() {
		return method;
	}

	protected void setMethod(HttpMethod method) {
		this.method = method;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public URI getUri() {
		return uri;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public String getAcceptLanguage() {
		return acceptLanguage;
	}

	public void setAcceptLanguage(String acceptLanguage) {
		this.acceptLanguage = acceptLanguage;
	}

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public void setPathSuffix(String suffix){
		pathSuffix = suffix;
	}

	public void addQueryParam(String key, String value) {
		queryParams.add(new BasicNameValuePair(key, value));
	}

	public void addFormParams(List<? extends NameValuePair> params) {
		formParams.addAll(params);
	}

	public void addFormParam(String key, String value) {
		formParams.add(new BasicNameValuePair(key, value));
	}

	public void setContentType2(String ct)
	{
		contentType = ct;
	}

	public static final String XML_CONTENT_TYPE = "application/xml";
	public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";

	/**
	 * The base URI must be set. Its scheme, host, port and path are kept, and its fragment is
	 * dropped.
	 */
	public URI buildUri() {
		URI rc = null;
		String query = null;
		// Params are URL-encoded as UTF-8 in the order they were added; with none, query stays
		// null.
		if (0 != queryParams.size())
			query = URLEncodedUtils.format(queryParams, HTTP.UTF_8);

		try {

			// When the base URI already has a query, the query parameters follow it.
			if (!TextUtils.isEmpty(uri.getRawQuery())) {
				if (LOG.isInfoEnabled()) {
					LOG.info("CloudAccessHttpAPI::BaseURI had already setQuery");
				}
				// Example: a base query a=1 plus an added b=2 gives a=1&b=2; with no added params,
				// the base query is kept alone.
				query = null == query ? uri.getRawQuery() : uri.getRawQuery() + "&" + query;
			}
			// Example: path /api/ with suffix fulong gives /api/fulong.
			rc = URIUtils.createURI(uri.getScheme(), uri.getHost(), uri.getPort(),
					TextUtils.isEmpty(pathSuffix) ? uri.getPath() : uri.getPath() + pathSuffix, query, null);

		} catch (URISyntaxException error) {
			// A syntax error is treated as impossible, so a malformed combination surfaces as an
			// AssertionError instead of a checked exception.
			throw new AssertionError(error);
		}
		return rc;
	}

	public HttpEntity buildFormEntity() {
		HttpEntity entity = null;

		// With no form params this returns null, so the request has no entity.
		if (0 != formParams.size()) {
			try {
				entity = new UrlEncodedFormEntity(formParams, HTTP.UTF_8);
			} catch (UnsupportedEncodingException error) {
				throw new AssertionError(error);
			}
		}

		return entity;
	}

	public void addBodyParams(List<? extends NameValuePair> params) {
		bodyParams.addAll(params);
	}

	public void addBodyParam(String key, String value) {
		bodyParams.add(new BasicNameValuePair(key, value));
	}

	protected void setBody(String string) {
		body = string;
	}

	public HttpEntity buildBody() {
		HttpEntity rc = null;
		// bodyParams is final and never null, so when no body string is set a form entity is
		// built, even if it is empty.
		if (null != body || null != bodyParams) {
			try {
				if (null != body) {
					rc = new StringEntity(body, HTTP.UTF_8);
				} else if (null != bodyParams) {
					rc = new UrlEncodedFormEntity(bodyParams, HTTP.UTF_8);
				}
			} catch (Exception error) {
				throw new AssertionError(error);
			}

			// StringEntity and UrlEncodedFormEntity are both StringEntity types, so the cast holds
			// for either; without a content type, the entity keeps the type its constructor set.
			if(!TextUtils.isEmpty(contentType)&&rc!=null)
			{
				((StringEntity) rc).setContentType(contentType);
			}

		}
		return rc;
	}

	public enum HttpMethod {
		GET, POST, PUT, DELETE,
	}
}
