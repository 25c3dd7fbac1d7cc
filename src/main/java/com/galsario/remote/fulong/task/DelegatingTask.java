/*
 * Wraps one caller-supplied ApiRequest in a task. At STEP_START it submits that request under
 * STEP_NEXT. Every step, including the reply to that request, is then passed on to the base class
 * handler.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor;
import com.galsario.remote.fulong.request.ApiRequest;

public class DelegatingTask extends FulongTask {

	/**
	 * The same instance is submitted each time STEP_START is handled.
	 */
	private ApiRequest request;

	public DelegatingTask(ApiConfig config, ApiRequest request) {
		super(config);
		this.request = request;
	}

	@Override
	protected boolean onHttpResult(int code, StHttpExecutor.StHttpResult result,
			HttpResponse2 response) {
		switch (code) {
		case STEP_START:
			submit(STEP_NEXT, request);
			break;

		default:
			break;
		}
		return super.onHttpResult(code, result, response);
	}

}
