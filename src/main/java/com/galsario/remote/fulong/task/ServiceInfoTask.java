/*
 * Fetches service details for a token. At STEP_START it submits a GetServiceRequest. When that
 * reply succeeds with HTTP 200, the body is parsed as FulongServiceXML and the returned token,
 * credential, host and server are stored for the getters. These fields are set during the reply
 * step, so the getters are meaningful only after the task has reported its result.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor;
import com.galsario.remote.fulong.request.GetServiceRequest;
import com.galsario.remote.fulong.xml.FulongServer;
import com.galsario.remote.fulong.xml.FulongServiceXML;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class ServiceInfoTask extends FulongTask {

	private String credential;

	private String host;

	private FulongServer server;

	private String token;

	public ServiceInfoTask(ApiConfig config, String token) {
		super(config);
		this.token = token;
	}

	@Override
	protected boolean onHttpResult(int code, StHttpExecutor.StHttpResult result,
			HttpResponse2 response) {
		switch (code) {
		case STEP_START:
			submit(STEP_NEXT, new GetServiceRequest(getSession(), token));
			break;
		case STEP_NEXT:
			if (result == StHttpExecutor.StHttpResult.RESULT_SUCC) {
				switch (response.getStatusCode()) {
				case 200:
					Serializer serializer = new Persister();
					// Fields are assigned in order. A failure inside read changes nothing, but a
					// failure after the token line, such as a missing info element, leaves the new
					// token alongside the old credential, host and server.
					try {
						// Passing false turns off Simple XML's strict mode, so elements and
						// attributes the class does not map are ignored.
						FulongServiceXML xml = serializer.read(
								FulongServiceXML.class, response.getStream(),
								false);
						this.token = xml.getToken();
						this.credential = xml.getInfo().getCredential();
						this.host = xml.getInfo().getHost();
						this.server = xml.getServer();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Any other status leaves every field unchanged, so getToken still returns the
				// token passed to the constructor.
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
		return super.onHttpResult(code, result, response);
	}

	public String getToken() {
		return token;
	}

	public String getCredential() {
		return credential;
	}

	public FulongServer getServer() {
		return server;
	}

	public String getHost() {
		return host;
	}
}
