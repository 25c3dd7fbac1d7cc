/*
 * Verifies a token and then starts a heartbeat, using a step number for each stage to route
 * replies. The start step sends a VerifyRequest. A 200 reply stores the user's SCUUId as the
 * session token and submits an init heartbeat. A 500 reply queries backend status instead, and the
 * listed client errors set the messages from the error body. Each path returns through the base
 * handler.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.HeartbeatRequest;
import com.galsario.remote.fulong.request.VerifyRequest;
import com.galsario.remote.fulong.request.BeStatusRequest;
import com.galsario.remote.fulong.xml.FulongErrors;
import com.galsario.remote.fulong.xml.FulongHeartbeatXML;
import com.galsario.remote.fulong.xml.FulongSystemcrisis;
import com.galsario.remote.fulong.xml.FulongXMLUser;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class LoginHeartbeatTask extends FulongTask {
	
	/**
	 * Local step numbers; the step value alone picks the branch that handles a reply, and a value
	 * equal to another case label, including STEP_START, would not compile.
	 */
	private static final int STEP_LOGIN = 1;
	private static final int STEP_HEARTBEAT = 2;
	private static final int STEP_CRISIS = 3;
    
    private String key = null;
    private String token = null;
    private int interval;
    
	public LoginHeartbeatTask(ApiConfig config, String key, int interval, String token) {
		super(config);	
		this.key = key;
		this.interval = interval;
		this.token = token;
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_LOGIN, new VerifyRequest(getSession(), token));
			break;
		case STEP_LOGIN:
			if (result == StHttpResult.RESULT_SUCC) {
				Serializer serializer = new Persister();
				switch(response.getStatusCode()) {
				case 200:					
					try {
						FulongXMLUser user = serializer.read(FulongXMLUser.class, response.getStream());
						// If parsing fails, the session token keeps its old value, but the
						// heartbeat is still submitted.
						getSession().setToken(user.getSCUUId());
					} catch(Exception e) {
						e.printStackTrace();
					}
					
					submit(STEP_HEARTBEAT, new HeartbeatRequest(getSession(), FulongHeartbeatXML.Code.init, key, interval));
					// Returning here skips the error-body parse below, which only the listed error
					// statuses should reach.
					return super.onHttpResult(step, result, response);
				case 401:
				case 402:
				case 403:
				case 404:
				case 407:
				case 422:
					try {
						// These statuses pause the thread for two seconds before the error body is
						// read, while 417 and 423 read it at once.
						Thread.sleep(2000L);
					} catch(InterruptedException e) {
						break;
					}
					break;
				case 417:
				case 423:
					break;					
				case 500:
					submit(STEP_CRISIS, new BeStatusRequest(getSession()));
					return super.onHttpResult(step, result, response);
				default:
					return super.onHttpResult(step, result, response);					
				}
				try {
					setMessages(serializer.read(FulongErrors.class, response.getStream()).getErrorMsg());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			break;
		case STEP_CRISIS:
			if (result == StHttpResult.RESULT_SUCC) {
				if (200 == response.getStatusCode()) {
					Serializer serializer = new Persister();
					try {
						FulongSystemcrisis fd = serializer.read(FulongSystemcrisis.class, response.getStream(), false);						
					} catch (Exception e1) {
						e1.printStackTrace();
					}					
				}
			}
			break;
		}
		
		return super.onHttpResult(step, result, response);		
	}
}
