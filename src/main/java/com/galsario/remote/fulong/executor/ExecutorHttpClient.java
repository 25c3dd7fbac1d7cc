/*
 * An Apache DefaultHttpClient whose https scheme uses a socket factory chosen in the constructor.
 * When the insecure flag is set, it is a hostname-checking wrapper around Android's SSL factory,
 * or Apache's default SSL factory if the wrapper cannot be built; otherwise it is Android's HTTP
 * socket factory. The factory is kept in a field and read later, when the client builds its
 * connection manager.
 */
package com.galsario.remote.fulong.executor;

import android.net.SSLCertificateSocketFactory;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

class ExecutorHttpClient extends DefaultHttpClient {
	final ApacheHttpExecutor owner;

	private SocketFactory socketFactory;

	public ExecutorHttpClient(ApacheHttpExecutor owner, boolean insecure) {
		this.owner = owner;

		if (insecure) {
			try {
				// The 15000 is the handshake timeout in milliseconds, and a null session cache
				// means SSL sessions are not kept in a persistent cache.
				socketFactory = new InsecureSocketFactory(owner, SSLCertificateSocketFactory.getDefault(
						15000, null /* sessionCache */));
			} catch (Exception error) {
				if (ApacheHttpExecutor.logger.isVerboseEnabled()) {
					ApacheHttpExecutor.logger.verbose("ExecutorHttpClient::InsecureHttpClient::createClientConnectionManager failed to use SSLCertificateSocketFactory, will fallback to SSLSocketFactory", error);
				}

				// Fall back to use normal SSL socket factory
				socketFactory = org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory();
			}
		} else {
			socketFactory = SSLCertificateSocketFactory.getHttpSocketFactory(
					15000, null /* sessionCache */);
		}
	}

	/**
	 * DefaultHttpClient creates its connection manager on first use, after the constructor body
	 * has assigned socketFactory, so the field is already set when it is read here.
	 */
	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", socketFactory, 443));

		// A thread-safe manager lets the client serve concurrent requests; http defaults to port
		// 80 and https to 443 unless the URI names another port.
		return new ThreadSafeClientConnManager(getParams(), schemeRegistry);
	}

}
