/*
 * Sends an InitPasswordRequest built from the key, value, flag and token passed to the
 * constructor. On a successful transport with one of the listed 4xx statuses, it sets the messages
 * from the error body and then blocks the calling thread for two seconds. Other statuses pass
 * straight to the base handler.
 */
package com.galsario.remote.fulong.task;

import android.os.SystemClock;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.InitPasswordRequest;
import com.galsario.remote.fulong.xml.FulongErrors;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class RetryTask extends FulongTask {
	private String key = null;
	private boolean flag = false;
	private String token = null;
	private String value = null;
	
	public RetryTask(ApiConfig config, String key, String value, boolean flag, String token) {
		super(config);
		this.key = key;
		this.value = value;
		this.token = token;
		this.flag = flag;
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_NEXT, new InitPasswordRequest(getSession(), key, value, flag, token));
			break;
		case STEP_NEXT:
			if (result == StHttpResult.RESULT_SUCC) {
				Serializer serializer = new Persister();
				switch(response.getStatusCode()) {
				case 401:
				case 403:
				case 404:
				case 406:
				case 422:
				case 423:
					try {
						setMessages(serializer.read(FulongErrors.class, response.getStream(), false).getErrorMsg());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// SystemClock.sleep does not throw on interrupt, so the two-second pause runs
					// in full, even when the error body failed to parse.
					SystemClock.sleep(2000L);
					break;
				}
			}
			break;
		}
		
		return super.onHttpResult(step, result, response);		
	}
}
