/*
 * An Apache SSL socket factory that hands socket creation to a wrapped Android SSL factory. It
 * checks the host name of layered sockets with the browser-compatible verifier, which accepts
 * wildcard certificate names.
 */
package com.galsario.remote.fulong.executor;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

@SuppressWarnings("deprecation")
class InsecureSocketFactory extends SSLSocketFactory {
	final ApacheHttpExecutor owner;

	private javax.net.ssl.SSLSocketFactory delegate;

	public InsecureSocketFactory(ApacheHttpExecutor owner, javax.net.ssl.SSLSocketFactory delegate)
			throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		// The parent constructor needs a trust store argument, but the sockets themselves come
		// from the delegate.
		super((KeyStore) null);

		this.owner = owner;
		this.delegate = delegate;

		setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Used when TLS is layered over an existing connection, for example through a proxy
		// tunnel; autoClose decides whether closing the TLS socket also closes the underlying one.
		Socket result = delegate.createSocket(socket, host, port, autoClose);
		if (result instanceof SSLSocket) {
			try {
				getHostnameVerifier().verify(host, (SSLSocket) result);
			} catch (IOException error) {
				// Closing the socket before rethrowing keeps one that failed verification from
				// being leaked or used.
				result.close();
				throw error;
			}
		}
		return result;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket; connecting is left to the inherited connectSocket.
		return delegate.createSocket();
	}
}
