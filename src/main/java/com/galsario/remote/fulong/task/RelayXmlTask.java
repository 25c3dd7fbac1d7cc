/*
 * Fetches one relay description with a RelayRequest and stores it for getRelay. Only a successful
 * transport with HTTP 200 is parsed. The parse runs in strict mode, so an unexpected element makes
 * the read fail and leaves relay null.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.RelayRequest;
import com.galsario.remote.fulong.xml.FulongRelayXML;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class RelayXmlTask extends FulongTask {
	
	/**
	 * Null until a 200 reply parses; other statuses and parse errors keep it null.
	 */
	private FulongRelayXML relay;
	
	public RelayXmlTask(ApiConfig config) {
		super(config);
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_NEXT, new RelayRequest(getSession()));
			break;
		case STEP_NEXT:
			if(StHttpResult.RESULT_SUCC == result) {
				if(200 == response.getStatusCode()) {
					Serializer serializer = new Persister();
					try {
						relay = serializer.read(FulongRelayXML.class, response.getStream());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}

		return super.onHttpResult(step, result, response);
	}

	public FulongRelayXML getRelay() {
		return relay;
	}

}
