/*
 * Base for executors. It holds per-instance insecure and credential settings, static trust-all and
 * debug flags, and one cached thread pool shared by every executor. Subclasses implement execute
 * by wrapping a task and passing it to submit, which records the Future so cancel can stop it.
 * Tasks report through OnHttpResponseListener, using a result code from toResult.
 */
package com.galsario.remote.fulong.executor;

import com.galsario.remote.fulong.logger.StLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class StHttpExecutor {
	/**
	 * Static, so setTrustAll affects every executor in the process.
	 */
	protected static boolean trustAll;
	protected static boolean debugEnabled;

	static final StLogger logger = StLogger.create("ST-Fulong", StLogger.LEVEL_DEBUG);

	/**
	 * A cached pool reuses idle threads and creates new ones when none are free, so requests do
	 * not queue behind each other.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Holds only the most recently submitted task; an earlier task from the same executor can no
	 * longer be cancelled through cancel.
	 */
	private Future<?> task;

	private boolean insecure = false;

	private boolean authRequired = false;

	private String username;

	private String password;

	public void setInsecure(boolean insecure) {
		this.insecure = insecure;
	}

	/**
	 * The username and password are used only when required is true, and HttpRequestTask reads
	 * them once when it is constructed.
	 */
	public void setCredentials(boolean required, String loginName, String loginPwd) {
		authRequired = required;
		username = loginName;
		password = loginPwd;
	}

	protected boolean isInsecure() {
		return insecure;
	}

	protected boolean isAuthRequired() {
		return authRequired;
	}

	protected String getUsername() {
		return username;
	}

	protected String getPassword() {
		return password;
	}

	protected void submit(final Runnable runnable) {
		task = executor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// Exceptions escaping the task are printed and swallowed here; Errors are not
					// caught by this handler.
					runnable.run();
				} catch (Exception error) {
					error.printStackTrace();
				}
			}
		});
	}

	public void cancel() {
		// task is null until the first submit, so cancel must follow execute. Passing true
		// interrupts the running thread, which stops HttpRequestTask from retrying.
		task.cancel(true);
	}

	public static interface OnHttpResponseListener {
		/**
		 * Return true to ask for another attempt at the same request.
		 */
		boolean onResponse(int sequence, StHttpResult result, String reason, HttpResponse2 response);
	}

	public abstract void execute(int sequence, StHttpRequest request, OnHttpResponseListener listener);

	public enum StHttpResult {
		RESULT_UNKNOWN, RESULT_SUCC, RESULT_FAILED, RESULT_TIMEOUT, RESULT_CERT_UNTRUST, RESULT_CERT_INVALID, RESULT_CERT_EXPIRED,
	}

	/**
	 * Walks the cause chain using separate ifs, so within each throwable the last matching test
	 * wins, and a deeper cause that matches overrides the outer one. Example: an SSLException
	 * caused by a CertificateExpiredException gives FAILED, then CERT_UNTRUST, then CERT_EXPIRED.
	 * A chain with no match stays RESULT_UNKNOWN.
	 */
	protected StHttpResult toResult(Throwable error) {
		StHttpResult result = StHttpResult.RESULT_UNKNOWN;

		while (null != error) {
			if (error instanceof java.io.IOException) {
				result = StHttpResult.RESULT_FAILED;
			} if (error instanceof java.io.InterruptedIOException) {
				result = StHttpResult.RESULT_TIMEOUT;
			} if (error instanceof javax.net.ssl.SSLException
					|| error instanceof java.security.cert.CertificateException
					|| error instanceof java.security.cert.CertPathBuilderException
					|| error instanceof java.security.cert.CertPathValidatorException
					|| error instanceof java.security.cert.CertStoreException) {
				result = StHttpResult.RESULT_CERT_UNTRUST;
			} if (error instanceof java.security.cert.CertificateNotYetValidException) {
				result = StHttpResult.RESULT_CERT_INVALID;
			} if (error instanceof java.security.cert.CertificateExpiredException) {
				result = StHttpResult.RESULT_CERT_EXPIRED;
			}

			error = error.getCause();
		}

		return result;
	}

	public static void setTrustAll(boolean trustAll) {
		StHttpExecutor.trustAll = trustAll;
	}

	public static void setDebugEnabled(boolean debugEnabled) {
		StHttpExecutor.debugEnabled = debugEnabled;
	}
}
