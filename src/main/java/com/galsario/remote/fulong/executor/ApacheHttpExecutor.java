/*
 * Runs each request as an HttpRequestTask on the base class's shared thread pool, so execute
 * returns before any network work begins.
 */
package com.galsario.remote.fulong.executor;

import com.galsario.remote.fulong.logger.StLogger;

public class ApacheHttpExecutor extends StHttpExecutor {
	static final StLogger logger = StLogger.create("ST-Fulong", StLogger.LEVEL_DEBUG);

	@Override
	public void execute(int sequence, StHttpRequest request, OnHttpResponseListener listener) {
		submit(new HttpRequestTask(this, sequence, request, listener));
	}
}
