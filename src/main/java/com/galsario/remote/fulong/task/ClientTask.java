/*
 * Runs a two-step request. At STEP_START it submits a DataCenterRequest, built from the current
 * session and the name given at construction, under STEP_NEXT. Every step is then passed on to the
 * base class handler.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor;
import com.galsario.remote.fulong.request.DataCenterRequest;

public class ClientTask extends FulongTask {

	private String name;

	public ClientTask(ApiConfig config, String name) {
		super(config);
		this.name = name;
	}

	@Override
	protected boolean onHttpResult(int code, StHttpExecutor.StHttpResult result,
			HttpResponse2 response) {
		switch (code) {
		case STEP_START:
			submit(STEP_NEXT, new DataCenterRequest(getSession(), name));
			break;
		}
		return super.onHttpResult(code, result, response);
	}

}
