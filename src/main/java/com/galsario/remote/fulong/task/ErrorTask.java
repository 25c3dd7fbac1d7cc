/*
 * Sends a RemoteWakeRequest with the stored key. When the reply carries status 401, 403 or 404, it
 * reads the XML body as an error list and passes those messages to setMessages. Other statuses and
 * failed transports leave the messages untouched, and each step ends in the base handler.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.RemoteWakeRequest;
import com.galsario.remote.fulong.xml.FulongErrors;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class ErrorTask extends FulongTask {
	private String key;
	
	public ErrorTask(ApiConfig config, String key) {
		super(config);
		this.key = key;
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_NEXT, new RemoteWakeRequest(getSession(), key));
			break;
		case STEP_NEXT:
			if (result == StHttpResult.RESULT_SUCC) {
				Serializer serializer = new Persister();
				switch(response.getStatusCode()) {
				case 401:
				case 403:
				case 404:
					try {
						// The false argument makes Simple XML read non-strictly, so unknown
						// elements in the error body don't fail the parse; if the parse fails, the
						// stack trace is printed and the messages are skipped.
						setMessages(serializer.read(FulongErrors.class, response.getStream(), false).getErrorMsg());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;					
				}
			}
			break;
		}
		return super.onHttpResult(step, result, response);
	}
	
}
