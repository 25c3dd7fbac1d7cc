/*
 * Queues each request as an HttpRequestTask2 on the shared pool, and reports strict mode from the
 * static trust-all flag set through the base class.
 */
package com.galsario.remote.fulong.executor;

import com.galsario.remote.fulong.logger.StLogger;

public class FallbackHttpExecutor extends StHttpExecutor {
	static final StLogger logger = StLogger.create("ST-Fulong", StLogger.LEVEL_DEBUG);

	@Override
	public void execute(int sequence, StHttpRequest request, OnHttpResponseListener listener) {
		submit(new HttpRequestTask2(this, sequence, request, listener));
	}

	/**
	 * Strict unless every certificate is trusted (setTrustAll).
	 */
	boolean isStrictMode() {
		// trustAll is static, so one call to setTrustAll flips this answer for every executor at
		// once.
		return !trustAll;
	}
}
