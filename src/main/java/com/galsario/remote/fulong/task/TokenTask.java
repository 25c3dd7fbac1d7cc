/*
 * Asks the server to create a service and keeps the token it returns. At STEP_START it submits a
 * CreateServiceRequest. On a successful reply the body is parsed according to its status: a 200
 * body carries the token directly, and a 416 body carries a list of suggested tokens, of which the
 * first is taken.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor;
import com.galsario.remote.fulong.request.CreateServiceRequest;
import com.galsario.remote.fulong.xml.FulongServiceSuggestionXML;
import com.galsario.remote.fulong.xml.FulongServiceXML;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class TokenTask extends FulongTask {
	private String token;

	public TokenTask(ApiConfig config) {
		super(config);
	}

	private final static int STEP_SEND = 1;

	@Override
	protected boolean onHttpResult(int code, StHttpExecutor.StHttpResult result,
			HttpResponse2 response) {
		switch (code) {
		case STEP_START:
			submit(STEP_SEND, new CreateServiceRequest(getSession(), 2, 2, 2,
					null));
			break;
		case STEP_SEND:
			if (result == StHttpExecutor.StHttpResult.RESULT_SUCC) {
				String mToken = null;
				Serializer serializer = new Persister();
				switch (response.getStatusCode()) {
				case 200:

					try {
						mToken = serializer.read(FulongServiceXML.class,
								response.getStream(), false).getToken();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 416:

					try {
						FulongServiceSuggestionXML xml = serializer.read(
								FulongServiceSuggestionXML.class,
								response.getStream(), false);
						// An empty suggestion list makes get(0) throw; the catch below absorbs it
						// and leaves mToken null.
						mToken = xml.getToken().get(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				// This runs for every successful reply. An unhandled status, a parse failure or an
				// empty suggestion list therefore sets the token to null instead of keeping an
				// earlier value.
				token = mToken;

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

}
