/*
 * Looks up the group for a key with a GroupRequest. It keeps the parsed server on HTTP 200, or the
 * error message list on the listed 4xx codes. Errors are stored in this class and read through
 * getErrors rather than passed to setMessages. Both fields stay null for other statuses or parse
 * failures.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.GroupRequest;
import com.galsario.remote.fulong.xml.FulongErrors;
import com.galsario.remote.fulong.xml.FulongServer;

import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class ServerTask extends FulongTask {
	private String key;
	private FulongServer server;
	/**
	 * Set only from a 401, 402, 403, 404, 406 or 422 reply; a task that received a 200 keeps it
	 * null.
	 */
	private List<String> errors;
	
	public ServerTask(ApiConfig config, String key) {
		super(config);
		this.key = key;
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_NEXT, new GroupRequest(getSession(), key));
			break;
		case STEP_NEXT:
			if (result == StHttpResult.RESULT_SUCC) {
				Serializer serializer = new Persister();
				switch(response.getStatusCode()) {
				case 200:
					try {
						server = serializer.read(FulongServer.class, response.getStream(), false);
					} catch (Exception e1) {
						e1.printStackTrace();
					}					
					break;
				case 401:
				case 402:
				case 403:
				case 404:
				case 406:
				case 422:
					try {
						errors = serializer.read(FulongErrors.class, response.getStream(), false).getErrorMsg();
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
	
	public List<String> getErrors() {
		return errors;
	}
	
	public FulongServer getServer() {
		return server;
	}
	
}
