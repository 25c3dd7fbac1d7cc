/*
 * Sends a CreateUserRequest with the email, password and device id given at construction, and acts
 * at the next step only on a successful transport. The inner switch runs only for status 422.
 * There the error body sets the messages, and the thread then pauses for two seconds. A FINAL_STEP
 * reply with status 200 is parsed as system-crisis data. Any other step falls to the default
 * branch, and all paths end in the base handler.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.CreateUserRequest;
import com.galsario.remote.fulong.xml.FulongErrors;
import com.galsario.remote.fulong.xml.FulongSystemcrisis;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class SystemCrisisTask extends FulongTask {
	/**
	 * The value 2 must differ from STEP_START and STEP_NEXT, since a duplicate case label would
	 * not compile.
	 */
	private static final int FINAL_STEP = 2;
	private String email = null;
	private String password = null;
	private String deviceId = null;
	
	public SystemCrisisTask(ApiConfig config, String email, String password, String deviceId) {
		super(config);

		this.email = email;
		this.password = password;
		this.deviceId = deviceId;
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_NEXT, new CreateUserRequest(getSession(), email, password, deviceId));
			break;
		case STEP_NEXT:
			if (result == StHttpResult.RESULT_SUCC) {
				if (422 == response.getStatusCode()) {
					Serializer serializer = new Persister();
					switch(response.getStatusCode()) {
					case 401:
					case 403:
					case 404:
					case 422:
						try {
							setMessages(serializer.read(FulongErrors.class, response.getStream()).getErrorMsg());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							Thread.sleep(2000L);
						} catch(InterruptedException e) {
							break;
						}
						break;
					}
				}
			}
			break;
		case FINAL_STEP:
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
		default:
			break;
		}
		
		return super.onHttpResult(step, result, response);
	}
}
