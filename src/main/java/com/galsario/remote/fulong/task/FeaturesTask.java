/*
 * Fetches the feature set for the current session in one request and keeps the parsed result for
 * getFeatures. The start step submits a FeaturesRequest tagged with the local step STEP_FEATURES.
 * Only a successful transport with HTTP 200 is parsed, and every step then goes to the base
 * handler.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.FeaturesRequest;
import com.galsario.remote.fulong.xml.FulongFeatures;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class FeaturesTask extends FulongTask {
	private static final int STEP_FEATURES = 1;
	/**
	 * Null until a 200 reply parses; it stays null after any other status, a failed transport or a
	 * parse failure.
	 */
	private FulongFeatures features;
	
	public FeaturesTask(ApiConfig config) {
		super(config);
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_FEATURES, new FeaturesRequest(getSession()));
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
				}
			}
			break;			
		}
		
		return super.onHttpResult(step, result, response);
	}

	public FulongFeatures getFeatures() {
		return features;
	}
	
}
