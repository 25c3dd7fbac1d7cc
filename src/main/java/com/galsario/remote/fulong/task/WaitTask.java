/*
 * Sends a ResetPasswordRequest for the key given at construction. When the reply arrives with
 * status 404 or 422, the handler blocks the calling thread for two seconds before passing to the
 * base handler. Other statuses and failed transports pass straight through without the body being
 * read.
 */
package com.galsario.remote.fulong.task;

import android.os.SystemClock;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.ResetPasswordRequest;

public class WaitTask extends FulongTask {

	private String key;
	
	public WaitTask(ApiConfig config, String key) {
		super(config);
		this.key = key;
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_NEXT, new ResetPasswordRequest(getSession(), key));
			break;
		case STEP_NEXT:
			if (result == StHttpResult.RESULT_SUCC) {
				switch(response.getStatusCode()) {
				case 404:
				case 422:
					SystemClock.sleep(2000L);
					break;
				}
			}
			break;
		
		}
		
		return super.onHttpResult(step, result, response);
	}
}
