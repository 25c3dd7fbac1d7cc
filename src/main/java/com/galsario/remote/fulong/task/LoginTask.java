/*
 * Logs in with a key, then fetches features, optionally the policy, and on a server error the
 * backend status. The start step sends a VerifyRequest. A 200 reply stores the returned SCUUId as
 * the session token and chains a FeaturesRequest, whose parsed reply is kept for getFeatures. A
 * 500 reply sends a BeStatusRequest, and the listed 4xx codes read an error list into the
 * messages. toResultCodeFromHttp remaps 403 and 404 to this class's own codes.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.BeStatusRequest;
import com.galsario.remote.fulong.request.FeaturesRequest;
import com.galsario.remote.fulong.request.GetPolicyRequest;
import com.galsario.remote.fulong.request.VerifyRequest;
import com.galsario.remote.fulong.xml.FulongErrors;
import com.galsario.remote.fulong.xml.FulongFeatures;
import com.galsario.remote.fulong.xml.FulongPolicy;
import com.galsario.remote.fulong.xml.FulongSystemcrisis;
import com.galsario.remote.fulong.xml.FulongXMLUser;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class LoginTask extends FulongTask {
	private final static int STEP_LOGIN = 1;
	private final static int STEP_FEATURES = 2;
	private final static int STEP_CRISIS = 3;
	private final static int STEP_POLICY = 4;
	
    /**
     * Returned in place of the base result code for the HTTP codes 404 and 403.
     */
    public final static int NOT_FOUND_CODE = 14;
    public final static int FORBIDDEN_CODE = 15;
	
    private String key;

	private FulongFeatures features;
	
	private FulongPolicy policy;
	
	/**
	 * While false, the features step does not submit GetPolicyRequest, so policy stays null and
	 * getPolicy returns null.
	 */
	private boolean fetchPolicy = false;
	
	public LoginTask(ApiConfig config, String key) {
		super(config);
		this.key = key;
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_LOGIN, new VerifyRequest(getSession(), key));
			break;
		case STEP_LOGIN:
			if (result == StHttpResult.RESULT_SUCC) {
				Serializer serializer = new Persister();
				switch(response.getStatusCode()) {
				case 200:					
					try {
						FulongXMLUser user = serializer.read(FulongXMLUser.class, response.getStream());
						// A parse failure leaves the previous token in place and still moves on to
						// the features request.
						getSession().setToken(user.getSCUUId());
					} catch(Exception e) {
						e.printStackTrace();
					}
					
					submit(STEP_FEATURES, new FeaturesRequest(getSession()));
					// Returning early keeps a 200 reply from reaching the error-body parse after
					// the switch.
					return super.onHttpResult(step, result, response);
				case 401:
				case 402:
				case 403:
				case 404:
				case 407:
				case 422:
					// These statuses wait two seconds before the error body is parsed, while 417
					// and 423 fall straight through to the parse.
					try {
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
					// Any unlisted status, for example 302 or 503, skips the error parse and goes
					// directly to the base handler.
					return super.onHttpResult(step, result, response);					
				}
				try {
					setMessages(serializer.read(FulongErrors.class, response.getStream()).getErrorMsg());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			break;
		case STEP_FEATURES:
			if (result == StHttpResult.RESULT_SUCC) {
				if (200 == response.getStatusCode()) {
					Serializer serializer = new Persister();
					try {
						features = serializer.read(FulongFeatures.class, response.getStream(), false);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
 					// The policy is requested only after a 200 features reply, whether or not that
 					// body parsed.
 					if (fetchPolicy) {
 						submit(STEP_POLICY, new GetPolicyRequest(getSession()));
 					}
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
		case STEP_POLICY:
			if (result == StHttpResult.RESULT_SUCC) {
				if (200 == response.getStatusCode()) {
					Serializer serializer = new Persister();
					try {
						policy = serializer.read(FulongPolicy.class, response.getStream(), false);
					} catch (Exception e1) {
						e1.printStackTrace();
					}					
				}				
			}
			break;
		}
		
		return super.onHttpResult(step, result, response);		
	}
	
	@Override
	protected int toResultCodeFromHttp(int httpCode) {
		// Starts from the base mapping and overrides only two codes: 403 becomes FORBIDDEN_CODE
		// (15) and 404 becomes NOT_FOUND_CODE (14). Any other code, say 401, keeps the base value.
		int rc = super.toResultCodeFromHttp(httpCode);
		switch(httpCode) {
			case 403:
				rc = FORBIDDEN_CODE;
				break;
			case 404:
				rc = NOT_FOUND_CODE;
				break;
		}
		
		return rc;
	}
	
	public FulongFeatures getFeatures() {
		return features;
	}
	
	public FulongPolicy getPolicy() {
		return policy;
	}
}
