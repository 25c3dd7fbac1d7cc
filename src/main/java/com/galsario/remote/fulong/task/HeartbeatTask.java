/*
 * Sends a single heartbeat request carrying the heartbeat code, key and interval fixed at
 * construction. Only the start step is acted on here. The reply at the next step goes straight to
 * the base handler, so this class reads and stores no result.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.HeartbeatRequest;
import com.galsario.remote.fulong.xml.FulongHeartbeatXML;

public class HeartbeatTask extends FulongTask{
	private FulongHeartbeatXML.Code heartbeatCode;
	private int interval;
	private String key;
	
	public HeartbeatTask(ApiConfig config, FulongHeartbeatXML.Code heartbeatCode, String key, int interval) {
		super(config);
		this.heartbeatCode = heartbeatCode;
		this.interval = interval;
		this.key = key;
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_NEXT, new HeartbeatRequest(getSession(), heartbeatCode, key, interval));
			break;
		}
		
		return super.onHttpResult(step, result, response);		
	}
	
}
