/*
 * Runs a two-step request sequence. On the start step it submits an RmSrsRequest built from the
 * session and the stored key, and the reply comes back as the next step. The base class handler
 * then receives every step.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.RmSrsRequest;

public class ActionTask extends FulongTask {
	private String key;
	
	public ActionTask(ApiConfig config, String key) {
		super(config);
		this.key = key;
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_NEXT, new RmSrsRequest(getSession(), key));
			break;
		case STEP_NEXT:
			if (result == StHttpResult.RESULT_SUCC) {
				response.getStatusCode();
			}
			break;
		}
		
		return super.onHttpResult(step, result, response);
	}
	
}
