/*
 * Issues a DeleteServiceRequest for the string given at construction. At STEP_START the request is
 * submitted under STEP_NEXT. The reply is not read here, so the outcome is left entirely to the
 * base class handler.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor;
import com.galsario.remote.fulong.request.DeleteServiceRequest;

public class ProbeTask extends FulongTask {
	/**
	 * Passed into DeleteServiceRequest together with the session; it is a plain string, not a
	 * request object.
	 */
	private String request;

	public ProbeTask(ApiConfig config, String request) {
		super(config);
		this.request = request;
	}

	@Override
	protected boolean onHttpResult(int code, StHttpExecutor.StHttpResult result,
			HttpResponse2 response) {
		switch (code) {
		case STEP_START:
			submit(STEP_NEXT, new DeleteServiceRequest(getSession(), request));
			break;

		case STEP_NEXT:
			if (result == StHttpExecutor.StHttpResult.RESULT_SUCC) {
				switch (response.getStatusCode()) {
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
		return super.onHttpResult(code, result, response);
	}
}
